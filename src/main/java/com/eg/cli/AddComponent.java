package com.eg.cli;

/**
 * This class provides member for adding component information 
 * 
 * This class do following operation:
 * 1.  Sets action as add
 * 2.  Sets element as Component
 * 3.  Call the doExecute() method
 * 
 */
public class AddComponent extends CLIClientBase {
	/**
	 * Sets nothing and runs nothing. Only the array constructor executes a command.
	 */
	public AddComponent() {};
	/**
	 * Constructor
	 * @param array of String
	 * @return void
	 * @exception none 
	 */ 
	public AddComponent(String[] args) {
		// All settings must be made before doExecute, which runs the command inside this
		// constructor.
		setArgs(args);
		setElement("Component");
		setElementType("Agent");
		setAction("add");
		doExecute();
	}
	/**
	 * This method is driver method, execution starts from here
	 * @param array of String passed
	 * @return void
	 * @exception none 
	 */ 
	public static void main(String[] args) {
	    // With fewer than four arguments this only prints the usage text and returns without
	    // running the command. Options in brackets are optional.
	    if (args.length < 4) {
            StringBuffer msg = new StringBuffer("Usage > eGCLI AddComponent ");
            msg.append("-managerID <Manager ID> -hostip <IP> -componentname <nick name> ");
            msg.append("-componenttype <Component type> ");
            msg.append("\n");
            msg.append("[-port <Port>] ");
            msg.append("\n");
            msg.append("[-sid <SID[,SID..]>] ");
            msg.append("\n");
            msg.append("[-externalagents <External agent[,External agent..]>] ");
            msg.append("\n");
            msg.append("[-agentless <yes/no>] ");
            msg.append("\n");
            msg.append("[-os <Operating System>] ");
            msg.append("\n");
            msg.append("[-mode <mode>] ");
            msg.append("\n");
            msg.append("[-encrypttype <Password/Keybased>] ");
            msg.append("\n");
            msg.append("[-keyfilename <Key file name>] ");
            msg.append("\n");
            msg.append("[-remoteagent <Remote agent name>] ");
            msg.append("\n");
            msg.append("[-remoteport <Remote port>] ");
            msg.append("\n");
            msg.append("[-remoteuser <Remote user>] ");
            msg.append("\n");
            msg.append("[-remotepwd <Remote password>] ");
            msg.append("\n");
            msg.append("[-internalagentassignment  <yes/no>] ");
            msg.append("\n");
            msg.append("[-internalagent  <Internal agent name>] ");
            msg.append("\n");
            msg.append("[-mtsenabled  <yes/no>] ");
            msg.append("\n");
            msg.append("[-virtualenv <yes/no>] ");
            msg.append("\n");
            msg.append("[-virtualserver <Virtual server name>]");
            msg.append("\n");
            System.out.println(msg.toString());
            return;
        }
            new AddComponent(args);
    }
}
