/*
 * Associates elements with an existing zone, or disassociates them, through element Zone, type
 * Element and action modify. The constructor sets these and then calls doExecute.
 */
package com.eg.cli;

/**
 * ModifyZone is used to modify the details of the zone (associate/dissociate).
 */
public class ModifyZone extends CLIClientBase {

    public ModifyZone() {

    }

    public ModifyZone(String a[]) {
        this.setArgs(a);
        this.setElement("Zone");
        this.setElementType("Element");
        this.setAction("modify");
        doExecute();
    }

    public static void main(String args[]) {
        if (args.length < 4) {
            // The usage text is built in a buffer, and the appended newlines put the display-image
            // and auto-associate options on lines of their own.
            StringBuffer usage = new StringBuffer();
            usage.append("Usage > eGCLI ModifyZone ");
            usage.append("-managerID <Manager ID> -zonename <Zone name> ");
            usage.append("[-associateelements <Elements>] [-disassociateelements <Elements>]");
            usage.append("\n");
            usage.append("[-displayimage <Display image>] ");
            usage.append("\n");
            usage.append("[-autoassociate <yes/no>] ");
            usage.append("\n");
            System.out.println(usage.toString());
            return;
        }
        new ModifyZone(args);
    }

}
