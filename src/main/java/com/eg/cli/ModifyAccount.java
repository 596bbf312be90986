package com.eg.cli;

/**
 * This class provides member to modify the details of a registered account
 * 
 * This class do following operation:
 * 1.  Checks that the account of the given Manager ID exists
 * 2.  Creates an object of AccountController for modification
 * 3.  Call the method AccountController.createRegisterWindow()
 * 
 */
public class ModifyAccount {
    /**
     * This method is driver method, execution starts from here
     * @param array of String passed
     * @return void
     * @exception none 
     */ 
    public static void main(String[] args) {
        if (args.length != 2 || !args[0].equalsIgnoreCase("-managerID") || args[1].length() == 0) {
            System.out.println("USAGE:");
            System.out.println("");
            System.out.println("eGCLI ModifyAccount -managerID <managerID>");
            return;
        }
        if (!CLIConfigInfo.isFileExists(args[1])) {
            System.out.println("");
            System.out.println(args[1] + " account does not exist.");
            return;
        }
        new AccountController("modify", args[1]).createRegisterWindow();
    }
}
