package com.eg.cli;

/**
 * RenameGroup is used to rename the existing group.
 */
public class RenameGroup extends CLIClientBase {

    public RenameGroup() {

    }

    /**
     * Creating the object runs the Group rename command through doExecute, after the setters.
     */
    public RenameGroup(String a[]) {
        this.setArgs(a);
        this.setElement("Group");
        this.setElementType("Element");
        this.setAction("rename");
        doExecute();
    }

    public static void main(String args[]) {
        // Only the count is checked here, not which flags are present or whether the new name is
        // given.
        if (args.length < 4) {
            StringBuffer usage = new StringBuffer();
            usage.append("Usage > eGCLI RenameGroup ");
            usage.append("-managerID <Manager ID> -groupname <Group name> -newgroupname <Group name>");
            usage.append("\n");
            System.out.println(usage.toString());
            return;
        }
        new RenameGroup(args);
    }

}
