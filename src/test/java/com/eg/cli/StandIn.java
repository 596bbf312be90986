package com.eg.cli;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.logging.LogManager;

import com.eg.ManagerStandIn;

/**
 * The stand-in eG manager the job tests run against (user admin, password
 * secret, on a free loopback port), the install dir that surefire gives
 * EGCLI_INSTALL_DIR, and the ways to run the CLI's commands.
 */
public class StandIn {
	/**
	 * The install dir is read from CLIConfigInfo, so every account and log below goes under it.
	 */
	public static final File INSTALL = new File(CLIConfigInfo.CLI_Install_Dir);

	static {
		// as under the launchers, the CLI's logs go to its log files only
		LogManager.getLogManager().reset();
		new File(INSTALL, "bin").mkdirs();
		File[] accounts = new File(CLIConfigInfo.Accounts_File_Dir).listFiles();
		for (int i = 0; accounts != null && i < accounts.length; i++) {
			accounts[i].delete();
		}
	}

	public static final int PORT = start();

	/**
	 * Starts another stand-in with the same login and the given options
	 */
	public static int start(String... options) {
		ArrayList args = new ArrayList(Arrays.asList("-port", "0", "-user", "admin", "-password", "secret"));
		args.addAll(Arrays.asList(options));
		try {
			return ManagerStandIn.start((String[]) args.toArray(new String[0])).getAddress().getPort();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Writes an account as AccountController does, for the stand-in on port
	 */
	public static File account(String managerId, int port, String pwd, String systemUser, String allowAllUsers) throws Exception {
		// Login, password, system user and the allow flag are AES-encrypted; IP, port and ssl stay
		// plain.
		return account(managerId, "mgrip#127.0.0.1", "mgrport#" + port, "ssl#no",
				"eguser#" + CLIConfigInfo.AESencrypt("admin"), "pwd#" + CLIConfigInfo.AESencrypt(pwd),
				"systemuser#" + CLIConfigInfo.AESencrypt(systemUser), "allowallusers#" + CLIConfigInfo.AESencrypt(allowAllUsers));
	}

	public static File account(String managerId) throws Exception {
		return account(managerId, PORT, "secret", System.getProperty("user.name"), "yes");
	}

	public static File account(String managerId, String... lines) throws Exception {
		File file = new File(CLIConfigInfo.Accounts_File_Dir, managerId + ".account");
		file.getParentFile().mkdirs();
		// The lines are written as given, replacing any file of the same name.
		Files.write(file.toPath(), Arrays.asList(lines));
		return file;
	}

	public interface Task {
		void run() throws Exception;
	}

	/**
	 * @return what the task printed
	 */
	public static String output(Task task) throws Exception {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		// After setOut, System.out is the buffer, so errors land in the same buffer in print
		// order.
		System.setErr(System.out);
		try {
			task.run();
		} finally {
			// Both streams are restored even when the task throws.
			System.setOut(out);
			System.setErr(err);
		}
		return bytes.toString("UTF-8");
	}

	/**
	 * Runs main of a command in this JVM
	 * @return what it printed
	 */
	public static String call(String command, String... args) throws Exception {
		// args is passed as one Object, so invoke hands main the whole array instead of spreading
		// it. An exception from main comes wrapped in InvocationTargetException.
		return output(() -> Class.forName("com.eg.cli." + command).getMethod("main", String[].class).invoke(null, (Object) args));
	}

	/**
	 * Runs bin/eGCLI or bin/eGDBCLI with the install dir
	 * @return what it printed, then "exit " and its exit code
	 */
	public static String launch(File installDir, String... command) throws Exception {
		ArrayList line = new ArrayList(Arrays.asList(command));
		// The launcher path is resolved against the working directory's bin folder.
		line.set(0, new File("bin", command[0]).getAbsolutePath());
		return run(installDir, line);
	}

	/**
	 * Runs WindowDriver in a JVM of its own with the install dir
	 */
	public static String window(File installDir, String... args) throws Exception {
		ArrayList line = new ArrayList(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				"target/test-classes:target/classes:target/lib/*", "-DEGCLI_INSTALL_DIR=" + installDir, "com.eg.cli.WindowDriver"));
		line.addAll(Arrays.asList(args));
		return run(installDir, line);
	}

	private static String run(File installDir, ArrayList line) throws Exception {
		ProcessBuilder builder = new ProcessBuilder(line).redirectErrorStream(true);
		builder.environment().put("EGCLI_INSTALL_DIR", installDir.getPath());
		Process process = builder.start();
		// All output is read before waiting, so a full pipe cannot stall the process. If it still
		// runs after 60 seconds, exitValue throws IllegalThreadStateException.
		String output = new String(process.getInputStream().readAllBytes(), "UTF-8");
		process.waitFor(60, TimeUnit.SECONDS);
		return output + "exit " + process.exitValue();
	}
}
