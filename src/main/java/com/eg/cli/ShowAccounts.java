/*
 * Prints the registered CLI accounts and their stored settings, either all of them or one named by
 * -managerID. Account file names come from CLIConfigInfo and have its suffix removed to get the
 * manager ID. Each account's credentials are read as a flat list of key and value pairs, passwords
 * and system-user entries are hidden, and the remaining keys are shown with readable labels and
 * dotted padding.
 */
package com.eg.cli;

import java.util.ArrayList;
import java.util.List;

public class ShowAccounts {

    public static void main(String[] args) {

        boolean defaultAccount = true;

        // No arguments means every account is listed. The only other accepted form is exactly
        // "-managerID <id>" with a non-empty id, and anything else prints usage and returns.
        if (args.length != 0) {
            if (args.length == 2 && args[0].equalsIgnoreCase("-managerID") && args[1].length() > 0) {

                defaultAccount = false;

            } else {
                System.out.println("USAGE:");
                System.out.println("");
                System.out.println("eGCLI ShowAccounts -managerID <managerID>");
                return;
            }
        }

        List registeredFile = null;
        if (defaultAccount) {

            registeredFile = CLIConfigInfo.getRegisteredFile();
        } else {
            // check given manager id file is exist or not
            boolean result = CLIConfigInfo.isFileExists(args[1]); // manager id

            if (!result) {
                System.out.println("");
                System.out.println(args[1] + " account does not exist.");
                return;
            } else {
                // A one-entry list is built in the same suffixed form that getRegisteredFile
                // returns, so both modes share the loop below.
                registeredFile = new ArrayList();
                registeredFile.add(args[1] + CLIConfigInfo.suffix);
            }
        }

        // An empty or null list prints "Nothing is Registered." instead of the framed listing.
        if (registeredFile != null && registeredFile.size() != 0) {
            System.out.println("");
            System.out.println(" ------------------------------------------------ ");
            System.out.println("");

            if (defaultAccount) {
                System.out.println("  List of registered accounts and its details : ");
            } else {
                System.out.println("  Details of \"" + args[1] + "\" : ");
            }
            ArrayList credentials = null;
            String acc_name = null;
            // This counts only the accounts actually printed, so the numbering stays consecutive
            // when some are skipped.
            int managerNo = 0;
            for (int i = 0; i < registeredFile.size(); i++) {
                acc_name = (String) registeredFile.get(i);

                // Strips the suffix from its last occurrence to recover the manager ID. A name
                // without the suffix is used as it is.
                int sub = acc_name.lastIndexOf(CLIConfigInfo.suffix);
                if (sub != -1) {
                    acc_name = acc_name.substring(0, sub); // managerid
                }
                credentials = CLIConfigInfo.getCredentials(acc_name);

                if (credentials == null || credentials.size() == 0) { // corrupted account
                    continue;
                }

                // Accounts that fail isValidCurrentUser are skipped silently. They take no number
                // and print nothing.
                if (CLIConfigInfo.isValidCurrentUser(credentials)) {
                    System.out.println("");
                    if (defaultAccount) {
                        System.out.println("   " + (managerNo + 1) + ") " + acc_name);
                    }

                    managerNo++;

                    int spacing_length = 35;
                    String key = "", value = "";
                    System.out.println("");
                    // Credentials alternate key and value, so the index steps by 2 and j + 1 holds
                    // the value.
                    for (int j = 0; j < credentials.size(); j += 2) {
                        key = (String) credentials.get(j);
                        value = (String) credentials.get(j + 1);

                        // Password and systemuser entries are never displayed.
                        if (key.equals("pwd") || key.equals("systemuser")) {
                            continue;
                        }

                        // Known keys are mapped to display labels, and any other key is printed
                        // unchanged.
                        if (key.equals("mgrip")) {
                            key = "Manager IP/Host name";
                        } else if (key.equals("mgrport")) {
                            key = "Port";
                        } else if (key.equals("eguser") || key.equals("user")) {
                            key = "eG Login ID";
                        } else if (key.equals("allowallusers")) {
                            key = "Allow this account for all users";
                        } else if (key.equals("ssl")) {
                            key = "SSL Enabled";
                        }

                        int dot = 0;

                        // Pads the label with dots to 35 characters. For "Port" (4 characters)
                        // that is 31 dots before ": value". A label of 35 characters or more gets
                        // no dots.
                        dot = spacing_length - key.length();
                        System.out.print("      " + key);
                        for (int k = 1; k <= dot; k++) {
                            System.out.print(".");
                        }
                        System.out.println(": " + value);
                    }
                    System.out.println("");

                }// isValidCurrentUser

            }/* for */
            System.out.println("");
            System.out.println(" ------------------------------------------------ ");
        } else {
            System.out.println("Nothing is Registered.");
        }
    }

}
