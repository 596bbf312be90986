/*
 * Shows the details of one or more named maintenance policies, using element MaintenancePolicy,
 * type Agent and action showPolicyDetails. The constructor sets these and then calls doExecute.
 */
package com.eg.cli;

/**
 * ShowMaintenancePolicyDetails is used to show the details of the policy details (multiple policy names).
 */
public class ShowMaintenancePolicyDetails extends CLIClientBase {

    public ShowMaintenancePolicyDetails() {

    }

    public ShowMaintenancePolicyDetails(String a[]) {
        this.setArgs(a);
        this.setElement("MaintenancePolicy");
        this.setElementType("Agent");
        this.setAction("showPolicyDetails");
        doExecute();
    }

    public static void main(String args[]) {
        // With fewer than two tokens there is no flag-value pair, so only usage is printed.
        if (args.length < 2) {
            System.out
                    .println("Usage > eGCLI ShowMaintenancePolicyDetails -managerid <Manager ID> "
                            + "-[policyname <Policy name1[,Policy name2,..]>] [-csvformat <yes/no>]");
            return;
        }
        new ShowMaintenancePolicyDetails(args);
    }
}
