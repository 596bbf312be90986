/*
 * Command-line entry that requests a "show" of ShowTestDetails for agents through the shared
 * client base.
 */
package com.eg.cli;

public class ShowTestsDetails extends CLIClientBase {

  
  public ShowTestsDetails() {
  }

  public ShowTestsDetails(String[] args) {
    setArgs(args);
    setElement("ShowTestDetails");
    setElementType("Agent");
    setAction("show");
    doExecute();
  }


  public static void main(String[] args) {
    // Two arguments are the minimum for the required -managerid flag and its value; all other
    // flags are optional.
    if (args.length < 2) {
      System.out.println("Usage > eGCLI ShowTestsDetails -managerid <Manager ID> [-componenttype <Component type>] [-componentname <Component name>] [-testtype <Performance/Configuration>] [-testname <Test name>] [-csvformat <yes/no>]");
      return;
    }

    new ShowTestsDetails(args);

  }
}
