/*
 * Command-line entry that runs the "unmanage" action on the Component element for agents through
 * the shared client base once at least four arguments are present.
 */
package com.eg.cli;

public class UnmanageComponent extends CLIClientBase {

  
  public UnmanageComponent() {
  }

  public UnmanageComponent(String[] args) {
    setArgs(args);
    setElement("Component");
    setElementType("Agent");
    setAction("unmanage");
    doExecute();
  }


  public static void main(String[] args) {
    // Fewer than four arguments prints the usage, which lists port and SID as optional.
    if (args.length < 4) {
      StringBuffer usage = new StringBuffer("Usage > eGCLI UnmanageComponent ");
      usage.append("-managerID <Manager ID>  -componentname <nick name> ");
      usage.append("-componenttype <Component type> ");
      usage.append("\n");
      usage.append("[-port <Port>] ");
      usage.append("\n");
      usage.append("[-sid <SID>] ");
      usage.append("\n");
      System.out.println(usage.toString());
      return;
    }

    new UnmanageComponent(args);
  }
}
