/*
 * Runs a request that associates maintenance policies with a policy group, or disassociates them,
 * using element MaintenancePolicy, type Agent and action modifyPolicyGroup. The constructor sets
 * all three before its final doExecute call.
 */
package com.eg.cli;

/**
 * ModifyMaintenancePolicyGroup is used to modify(associate/ disassociate) the existing maintenance policies (Multiple policies)
 * to the policy group.
 */
public class ModifyMaintenancePolicyGroup extends CLIClientBase {

    public ModifyMaintenancePolicyGroup() {

    }

    public ModifyMaintenancePolicyGroup(String a[]) {
        this.setArgs(a);
        this.setElement("MaintenancePolicy");
        this.setElementType("Agent");
        this.setAction("modifyPolicyGroup");
        doExecute();
    }

    public static void main(String args[]) {
        // With fewer than four tokens, only usage is printed and the method returns before any
        // request is constructed.
        if (args.length < 4) {
            System.out
                    .println("Usage > eGCLI ModifyMaintenancePolicyGroup -managerid <Manager ID> -groupname <Group name> "
                            + "-associatepolicy <Policy name1 [,Policy name2,..]> -disassociatepolicy <Policy name1 [,Policy name2,..]>");
            return;
        }
        new ModifyMaintenancePolicyGroup(args);
    }
}
