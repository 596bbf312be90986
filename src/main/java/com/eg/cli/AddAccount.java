package com.eg.cli;

/**
 * This class provides member to add account details
 * 
 * This class do following operation:
 * 1.  Creates an object of AccountController
 * 2.  Call the method AccountController.createRegisterWindow()
 * 
 */
public class AddAccount {
    /**
     * This method is driver method, execution starts from here
     * @param array of String passed
     * @return void
     * @exception none 
     */ 
	public static void main(String[] args){
        // Opens the account form in add mode, so no stored credentials are read.
        new AccountController("add", null).createRegisterWindow();
	}
}
