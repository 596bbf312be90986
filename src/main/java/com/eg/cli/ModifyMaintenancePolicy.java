/*
 * Runs a maintenance-policy modification from command-line arguments. The argument constructor
 * stores the arguments, sets element MaintenancePolicy, element type Agent and action
 * modifyPolicy, and then calls the inherited doExecute as its last step. main only builds the
 * object when enough arguments are given.
 */
package com.eg.cli;

/**
 * ModifyMaintenancePolicy is used to modify the details of the maintenance policy (add/remove).
 */
public class ModifyMaintenancePolicy extends CLIClientBase {

    public ModifyMaintenancePolicy() {

    }

    public ModifyMaintenancePolicy(String a[]) {
        this.setArgs(a);
        this.setElement("MaintenancePolicy");
        this.setElementType("Agent");
        this.setAction("modifyPolicy");
        doExecute();
    }

    public static void main(String args[]) {
        // Four tokens are the fewest that can hold two flag-value pairs. With fewer, for example
        // "-managerid M1" (two tokens), the usage text is printed and no request is built.
        if (args.length < 4) {
            System.out
                    .println("Usage > eGCLI ModifyMaintenancePolicy -managerid <Manager ID> -policyname <Policy name> "
                            + "-addtimefrequency <[Daily]/[First day of month]/[Last day of month] /[Sunday/Monday/Tuesday/Wednesday/Thursday/Friday/Saturday]/[MM/dd/yyyy-MM/dd/yyyy]=HH:mm-HH:mm> "
                            + "-rmtimefrequency <[Daily]/[First day of month]/[Last day of month] /[Sunday/Monday/Tuesday/Wednesday/Thursday/Friday/Saturday]/[MM/dd/yyyy-MM/dd/yyyy]=HH:mm-HH:mm>");
            return;
        }
        new ModifyMaintenancePolicy(args);
    }

}
