package com.eg.cli;

/**
 * ShowRemoteAgents is used to show the remote agent details configured in the manager.
 */
public class ShowRemoteAgents extends CLIClientBase {

    public ShowRemoteAgents() {

    }

    /**
     * Creating the object runs the RemoteAgent show command through doExecute.
     */
    public ShowRemoteAgents(String a[]) {
        this.setArgs(a);
        this.setElement("RemoteAgent");
        this.setElementType("Agent");
        this.setAction("show");
        doExecute();
    }

    public static void main(String args[]) {
        // Two arguments cover -managerid and its value; -csvformat is optional.
        if (args.length < 2) {
            System.out
                    .println("Usage > eGCLI ShowRemoteAgents -managerid <Manager ID> [-csvformat <yes/no>]");
            return;
        }
        new ShowRemoteAgents(args);
    }
}
