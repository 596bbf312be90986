package com.eg.cli;

/**
 * This class provides member for adding Maintenance Policy 
 * 
 * This class do following operation:
 * 1.  Sets action as addPolicy
 * 2.  Sets element as MaintenancePolicy
 * 3.  Call the doExecute() method
 * 
 */
public class AddMaintenancePolicy extends CLIClientBase {
	/**
	 * Sets nothing and runs nothing. Only the array constructor executes a command.
	 */
	public AddMaintenancePolicy() {};
	/**
	 * Constructor
	 * @param array of String passed
	 * @return void
	 * @exception none 
	 */ 
	public AddMaintenancePolicy(String[] args) {
		setArgs(args);
		setElement("MaintenancePolicy");
		setElementType("Agent");
		// The action is "addPolicy" rather than "add", and it must be set before doExecute runs.
		setAction("addPolicy");
		doExecute();
	}
	/**
	 * This method is driver method, execution starts from here
	 * @param array of String
	 * @return void
	 * @exception none 
	 */
	public static void main(String[] args) {
        // The -timefrequency value is a schedule, then "=", then an HH:mm-HH:mm window, for
        // example Daily=09:00-10:00.
        if (args.length < 4) {
            System.out.println("Usage > eGCLI AddMaintenancePolicy "
                               + "-managerid <Manager ID> "
                               + "-policyname <Policy name> "
                               + "-timefrequency <[Daily]/[First day of month]"
                               + "/[Last day of month] /[Sunday/Monday/Tuesday/"
                               + "Wednesday/Thursday/Friday/Saturday]/[MM/dd/yyyy-MM/dd/yyyy]=HH:mm-HH:mm>");
            return;
        }
        new AddMaintenancePolicy(args);
	}
}
