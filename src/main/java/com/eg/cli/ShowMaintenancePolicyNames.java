/*
 * Lists maintenance policy names. It shares element MaintenancePolicy and type Agent with the
 * other policy commands, but sends action show, and the constructor finishes with doExecute.
 */
package com.eg.cli;

/**
 * ShowMaintenancePolicyNames is used to show the policy names of the maintenance policies.
 */
public class ShowMaintenancePolicyNames extends CLIClientBase {

    public ShowMaintenancePolicyNames() {

    }

    public ShowMaintenancePolicyNames(String a[]) {
        this.setArgs(a);
        this.setElement("MaintenancePolicy");
        this.setElementType("Agent");
        this.setAction("show");
        doExecute();
    }

    public static void main(String args[]) {
        // Two tokens are enough for -managerid and its value. With fewer, usage is printed and the
        // method returns.
        if (args.length < 2) {
            System.out
                    .println("Usage > eGCLI ShowMaintenancePolicyNames -managerid <Manager ID> [-csvformat <yes/no>]");
            return;
        }
        new ShowMaintenancePolicyNames(args);
    }
}
