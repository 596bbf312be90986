package com.eg.cli;

/**
 * This class provides member for adding custom group information 
 * 
 * This class do following operation:
 * 1.  Sets action as add
 * 2.  Sets element as Group
 * 3.  Call the doExecute() method
 * 
 */
public class AddGroup extends CLIClientBase {
	/**
	 * Sets nothing and runs nothing. Only the array constructor executes a command.
	 */
	public AddGroup() {};
	/**
	 * Constructor
	 * @param array of String
	 * @return void
	 * @exception none 
	 */ 
	public AddGroup(String[] args) {
		setArgs(args);
		setElement("Group");
		// Groups use element type "Element", not "Agent".
		setElementType("Element");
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
        // With fewer than four arguments only the usage line is printed.
        if (args.length < 4) {
            StringBuffer msg = new StringBuffer("Usage > eGCLI AddGroup ");
            msg.append("-managerID <Manager ID> -groupname <Group name> ");
            msg.append("-elements <Elements> ");
            msg.append("\n");
            System.out.println(msg.toString());
            return;
        }
		new AddGroup(args);
	}
}
