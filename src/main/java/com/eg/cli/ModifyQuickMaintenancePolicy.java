/*
 * Runs a quick maintenance-policy change from command-line arguments. It accepts the same options
 * as the plain policy modification, but sends the action modifyQuickPolicy under element
 * MaintenancePolicy and type Agent. The constructor sets these and then calls doExecute last.
 */
package com.eg.cli;

/**
 * ModifyQuickMaintenancePolicy is used to modify(add/ remove) the series of existing quick maintenance policy
 * details at a time.
 */
public class ModifyQuickMaintenancePolicy extends CLIClientBase {

    public ModifyQuickMaintenancePolicy() {

    }

    public ModifyQuickMaintenancePolicy(String a[]) {
        this.setArgs(a);
        this.setElement("MaintenancePolicy");
        this.setElementType("Agent");
        this.setAction("modifyQuickPolicy");
        doExecute();
    }

    public static void main(String args[]) {
        // With fewer than four tokens (one flag-value pair is only two), the usage text is printed
        // and the method returns without running the command.
        if (args.length < 4) {
            System.out
                    .println("Usage > eGCLI ModifyQuickMaintenancePolicy -managerid <Manager ID> -policyname <Policy name> "
                            + "-addtimefrequency <[Daily]/[First day of month]/[Last day of month] /[Sunday/Monday/Tuesday/Wednesday/Thursday/Friday/Saturday]/[MM/dd/yyyy-MM/dd/yyyy]=HH:mm-HH:mm> "
                            + "-rmtimefrequency <[Daily]/[First day of month]/[Last day of month] /[Sunday/Monday/Tuesday/Wednesday/Thursday/Friday/Saturday]/[MM/dd/yyyy-MM/dd/yyyy]=HH:mm-HH:mm>");
            return;
        }
        new ModifyQuickMaintenancePolicy(args);
    }

}
