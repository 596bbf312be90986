/*
 * Command-line entry that, given at least two arguments, has the shared client base run the "show"
 * action on the EnableDisableTests element for agents, and otherwise prints usage.
 */
package com.eg.cli;

public class ShowTests extends CLIClientBase {

  public ShowTests() {
  }

  public ShowTests(String[] args) {
    setArgs(args);
    setElement("EnableDisableTests");
    setElementType("Agent");
    setAction("show");
    doExecute();
  }

  public static void main(String[] args) {
    if (args.length < 2) {
      System.out.println("Usage > eGCLI ShowTests -managerid <Manager ID> -componenttype <Component type> [-category < Enabled / Disabled / All>] [-testtype <Performance/Configuration>] [-csvformat <yes/no>]");
      return;
    }

    new ShowTests(args);

  }

}
