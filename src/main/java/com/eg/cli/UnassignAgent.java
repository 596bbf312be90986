/*
 * Command-line entry that runs the "unassign" action on AssignAgents for agents through the shared
 * client base, printing usage when fewer than four arguments are given.
 */
package com.eg.cli;

public class UnassignAgent extends CLIClientBase {

  
  public UnassignAgent() {
  }

  public UnassignAgent(String[] args) {
    setArgs(args);
    setElement("AssignAgents");
    setElementType("Agent");
    setAction("unassign");
    doExecute();
  }


  public static void main(String[] args) {
    if (args.length < 4) {
      System.out.println("Usage > eGCLI UnassignAgent -managerip <IP> -agents <AgentName[,AgentName]> -managerID <Manager ID>");
      return;
    }

    new UnassignAgent(args);
  }
}
