package com.eg.cli;

/**
 * RenameZone is used to rename the existing zone.
 */
public class RenameZone extends CLIClientBase {

    public RenameZone() {

    }

    /**
     * Creating the object runs the Zone rename command; it shares its element with ModifyZone.
     */
    public RenameZone(String a[]) {
        this.setArgs(a);
        this.setElement("Zone");
        this.setElementType("Element");
        this.setAction("rename");
        doExecute();
    }

    public static void main(String args[]) {
        // Only the count is checked here, not which flags are present.
        if (args.length < 4) {
            StringBuffer usage = new StringBuffer();
            usage.append("Usage > eGCLI RenameZone ");
            usage.append("-managerID <Manager ID> -zonename <Zone name> -newzonename <Zone name>");
            usage.append("\n");
            System.out.println(usage.toString());
            return;
        }
        new RenameZone(args);
    }

}
