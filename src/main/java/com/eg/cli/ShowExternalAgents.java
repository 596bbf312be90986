/*
 * Lists the manager's external agents through element ExternalAgent, type Agent and action show,
 * with doExecute called at the end of the constructor.
 */
package com.eg.cli;

/**
 * ShowExternalAgents is used to show the external agents of the manager.
 */
public class ShowExternalAgents extends CLIClientBase {

    public ShowExternalAgents() {

    }

    public ShowExternalAgents(String a[]) {
        this.setArgs(a);
        this.setElement("ExternalAgent");
        this.setElementType("Agent");
        this.setAction("show");
        doExecute();
    }

    public static void main(String args[]) {
        // The command needs at least the -managerid flag and its value, which is two tokens.
        if (args.length < 2) {
            System.out
                    .println("Usage > eGCLI ShowExternalAgents -managerid <Manager ID> [-csvformat <yes/no>]");
            return;
        }
        new ShowExternalAgents(args);
    }
}
