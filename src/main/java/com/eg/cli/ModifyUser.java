/*
 * Changes a user's settings through the shared client base. It uses element UserMgmt, element type
 * User and action Modify, and the constructor ends with doExecute, so building the object is what
 * runs the request.
 */
package com.eg.cli;

public class ModifyUser extends CLIClientBase {

    public ModifyUser() {

    }

    public ModifyUser(String a[]) {
        this.setArgs(a);
        this.setElement("UserMgmt");
        this.setElementType("User");
        this.setAction("Modify");
        doExecute();
    }

    public static void main(String args[]) {
        // This check rejects only an empty or one-token argument list. Any two or more tokens go
        // straight to the constructor.
        if (args.length < 2) {
            System.out
                    .println("Usage > eGCLI ModifyUser -managerid <Manager ID> -userid <User ID> [-userrole <User role>]"
                            + " [-password <Password>] [-expirydate <Expiry date [MM/dd/yyyy]>] "
                            + "[[-alarmsbymail <Critical/Major/Minor/All> -to <Mail ID1/Mobile number1[,Mail ID2/Mobile number2,...]>]"
                            + "[-cc <Mail ID1/Mobile number1[,Mail ID2/Mobile number2,...]]"
                            + "[-bcc <Mail ID1/Mobile number1[,Mail ID2/Mobile number2,...]]"
                            + "[-org <Belongs to>]]");
            return;
        }
        new ModifyUser(args);
    }

}
