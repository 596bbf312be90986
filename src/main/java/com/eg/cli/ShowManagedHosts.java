/*
 * Lists the hosts managed by an agent using element CLIShowManagedHosts, type Agent and action
 * show. The constructor sets these and then calls doExecute.
 */
package com.eg.cli;

public class ShowManagedHosts extends CLIClientBase {

    public ShowManagedHosts() {

    }

    public ShowManagedHosts(String a[]) {
        this.setArgs(a);
        this.setElement("CLIShowManagedHosts");
        this.setElementType("Agent");
        this.setAction("show");
        doExecute();
    }

    public static void main(String args[]) {
        // This check requires only two tokens, and one flag-value pair passes it.
        if (args.length < 2) {
            System.out
                    .println("Usage > eGCLI ShowManagedHosts -managerid <Manager ID> -agentname <Agent name> "
                            + "[-agenttype <Agent type>] [-csvformat <yes/no>]");
            return;
        }
        new ShowManagedHosts(args);
    }
}
