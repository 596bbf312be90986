/*
 * Lists components of a given type, or all of them, using element Component, type Agent and action
 * show. The constructor then calls doExecute.
 */
package com.eg.cli;

public class ShowComponents extends CLIClientBase {

    public ShowComponents() {

    }

    public ShowComponents(String a[]) {
        this.setArgs(a);
        this.setElement("Component");
        this.setElementType("Agent");
        this.setAction("show");
        doExecute();
    }

    public static void main(String args[]) {
        // Fewer than two tokens cannot hold even one flag and its value, so usage is printed
        // instead.
        if (args.length < 2) {
            System.out
                    .println("Usage > eGCLI ShowComponents -managerid <Manager ID> -componenttype <Component type/all> "
                            + "[-componentname <Component name[:port][:SID]>] [-csvformat <yes/no>]");
            return;
        }
        new ShowComponents(args);
    }
}
