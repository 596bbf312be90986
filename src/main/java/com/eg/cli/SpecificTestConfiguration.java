/*
 * Command-line entry that sends the SpecificTestConfig action on the Component element for agents
 * through the shared client base, once at least three arguments are given.
 */
package com.eg.cli;

public class SpecificTestConfiguration extends CLIClientBase {

  public SpecificTestConfiguration() {
  }

  /**
   * Element, type and action are set before doExecute, which runs inside the constructor.
   */
  public SpecificTestConfiguration(String[] args) {
    setArgs(args);
    setElement("Component");
    setElementType("Agent");
    setAction("SpecificTestConfig");
    doExecute();
  }


  public static void main(String[] args) {
    if (args.length < 3) {
      StringBuffer usage = new StringBuffer("Usage > eGCLI SpecificTestConfiguration");
      usage.append("-managerID <Manager ID> -componentname <nick name> ");
      usage.append("-componenttype <Component type> -port <Port number>");
      usage.append("\n");
      usage.append("-parameter1 value1[,-parameter2 value2,...]");
      usage.append("\n");
      System.out.println(usage.toString());
      return;
    }

    new SpecificTestConfiguration(args);
  }

}
