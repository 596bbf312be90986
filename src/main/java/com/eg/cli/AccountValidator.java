/*
 * Checks an account given as command-line values, without any window, and reports "true" or the
 * first problem found. validate copies the arguments into fields through init and runs the form's
 * field rules using Validator. In add mode it then rejects an existing account file, and finally
 * it logs in to the manager through AccountController.validate. main prints whichever result comes
 * back.
 */
package com.eg.cli;

import java.io.File;

/**
 * This class is for performing test run for adding New Account
 * 
 */

public class AccountValidator {
    private String mgrIP, mgrPort, userid, pwd, mgrID, ssl;

    private String action;

    Validator validator = new Validator();

    /**
     * Built in add mode with no stored credentials; used here only for its login call.
     */
    AccountController accountController = new AccountController();

    /**
     * Constructor
     */

    public AccountValidator() {
    }

    /**
     * This method performs the test run for adding New Account
     * 
     * @param array
     *            of String
     * @return "true" on success, otherwise the error message
     * @exception none
     */

    public String validate(String[] nameValue) {
        // init reads seven fixed positions, so fewer than seven arguments fail before any check
        // runs.
        init(nameValue);
        String msg = "";
        if (mgrIP == null || mgrIP.length() == 0) {
            msg = "Please enter the valid Host IP \\ Hostname";
            return msg;
        }
        if (mgrPort == null || mgrPort.length() == 0) {
            msg = "Please enter the valid Port";
            return msg;
        } else if (!validator.isValidPort(mgrPort)) {
            msg = "Please enter the valid Port";
            return msg;
        }
        if (userid == null || userid.length() == 0) {
            msg = "Please enter the valid Login ID";

            return msg;
        }
        if (!validator.isValidUser(userid)) {
            msg = "Please enter the valid Login ID";
            return msg;

        }
        if (pwd == null || pwd.length() == 0) {
            msg = "Please enter the valid Password";
            return msg;

        }

        if (!validator.isValidPwd(pwd)) {
            msg = "Please enter the valid Password";
            return msg;

        }

        if (ssl == null || ssl.length() == 0) {
            msg = "Please enter 'yes/no' for SSL Enabled option";
            return msg;

        }
        if (!validator.isValidSSL(ssl)) {
            msg = "Please enter 'yes/no' for SSL Enabled option";
            return msg;

        }
        if (mgrID == null || mgrID.length() == 0) {
            msg = "Please enter the valid Manager ID";
            return msg;

        }
        if (!validator.isValidMgrID(mgrID)) {
            msg = "Special characters are not allowed in 'Manager ID'";
            return msg;

        } else {
            int i = mgrID.indexOf(" ");
            if (i > -1) {
                msg = "Blank space is not allowed in 'Manager ID'";
                return msg;

            }
        }
        // Only the add action checks for an existing file; any other action, or a null one, skips
        // the check.
        if (action != null && action.equals("add")) {
            String accFname = CLIConfigInfo.Accounts_File_Dir
                    + CLIConfigInfo.separator + mgrID + CLIConfigInfo.suffix;
            File accFile = new File(accFname);
            if (accFile.exists()) {
                msg = "Manager ID already exist";
                return msg;
            }
        }
        // The password argument goes through olddecrypt, and that result is what is sent as the
        // login password.
        String dpwd = CLIConfigInfo.olddecrypt(pwd);
        boolean isSSL = false;

        String userStatus = "";
        // Only yes, in any case, enables SSL; isValidSSL has already accepted the value.
        if (ssl.equalsIgnoreCase("yes")) {
            isSSL = true;
        } else {
            isSSL = false;
        }
        userStatus = accountController.validate(mgrIP, mgrPort, userid,
                dpwd, isSSL);
        // Unlike the form, a status that only starts with LOGIN_SUCCESS counts as success, so a
        // reply carrying secondary manager values after a comma still passes.
        if (userStatus != null && !userStatus.startsWith("LOGIN_SUCCESS")) {
            if (userStatus.equals("EXCEPTION")) {
                msg = "Problem in communicating with the manager !";
            } else {
                msg = userStatus;
            }
            return msg;

        } else if (userStatus == null) {
            msg = "Problem in communicating with the manager !";
            return msg;
        }
        return "true";
    }

    /**
     * This method initialize the variables using arguments passed to the
     * main method
     * 
     * @param array
     *            of String passed
     * @return void
     * @exception none
     */

    private void init(String[] nameValue) {
        // Argument order: action, manager IP, port, login ID, password, SSL choice, Manager ID.
        action = nameValue[0];
        mgrIP = nameValue[1];
        mgrPort = nameValue[2];
        userid = nameValue[3];
        pwd = nameValue[4];
        ssl = nameValue[5];
        mgrID = nameValue[6];

    }

    /**
     * This method is driver method, execution starts from here
     * 
     * @param array
     *            of String passed
     * @return void
     * @exception none
     */

    public static void main(String[] args) {
        String result = new AccountValidator().validate(args);
        System.out.println(result);
    }
}
