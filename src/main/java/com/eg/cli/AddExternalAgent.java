package com.eg.cli;

/**
 * This class provides member for adding External Agent information 
 * 
 * This class do following operation:
 * 1.  Sets action as add
 * 2.  Sets element as ExternalAgent
 * 3.  Call the doExecute() method
 * 
 */
public class AddExternalAgent extends CLIClientBase {
	/**
	 * Sets nothing and runs nothing. Only the array constructor executes a command.
	 */
	public AddExternalAgent() {};
	/**
	 * Constructor
	 * @param array of String
	 * @return void
	 * @exception none 
	 */ 
	public AddExternalAgent(String[] args) {
		// Settings come first because doExecute runs the command from this constructor.
		setArgs(args);
		setElement("ExternalAgent");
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
	public static void main(String[] args){
        // With fewer than four arguments only the usage line is printed.
        if (args.length < 4) {
            System.out.println("Usage > eGCLI AddExternalAgent -hostip <IP> "
                               + "-agentname <AgentName> [-clientemulation <yes/no>] "
                               + "-managerID <Manager ID>");
            return;
        }
        new AddExternalAgent(args);
	}
}
