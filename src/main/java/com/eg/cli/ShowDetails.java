package com.eg.cli;

/**
 * ShowDetails is used to show the details of the manager or the redundancy details of the agent.
 */
public class ShowDetails extends CLIClientBase {

    public ShowDetails() {

    }

    /**
     * Creating the object runs the ShowDetails show command; the element and the element type come
     * before doExecute.
     */
    public ShowDetails(String a[]) {
        this.setArgs(a);
        this.setElement("ShowDetails");
        this.setElementType("Agent");
        this.setAction("show");
        doExecute();
    }

    public static void main(String args[]) {
        // Two arguments cover -managerid and its value; -show is not checked for here.
        if (args.length < 2) {
            System.out
                    .println("Usage > eGCLI ShowDetails -managerid <Manager ID> "
                            + "-show <ManagersInfo/RedundancyAssignedAgents> [-type < Primary / Secondary / All>] "
                            + "[-csvformat <yes/no>]");
            return;
        }
        new ShowDetails(args);
    }

}
