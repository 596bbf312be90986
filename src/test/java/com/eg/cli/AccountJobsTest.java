/*
 * Drives the account jobs end to end: the AddAccount, ModifyAccount and RegisterCLI windows run
 * through StandIn.window in a JVM of their own, while AccountValidator, ShowAccounts and one
 * command run through StandIn.call in this JVM. Every test writes or reads .account files in
 * CLIConfigInfo.Accounts_File_Dir, which StandIn's static block empties before the first test. The
 * logins are checked against the manager on StandIn.PORT, which accepts admin/secret. Window
 * output ends with "exit " and the process's exit code, so those checks use contains or endsWith.
 */
package com.eg.cli;

import static com.eg.cli.StandIn.INSTALL;
import static com.eg.cli.StandIn.PORT;
import static com.eg.cli.StandIn.account;
import static com.eg.cli.StandIn.call;
import static com.eg.cli.StandIn.launch;
import static com.eg.cli.StandIn.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The account jobs: the three windows, AccountValidator and ShowAccounts.
 * The windows run in a JVM of their own and need a display (Xvfb).
 */
class AccountJobsTest {

	/**
	 * Same path that CLIConfigInfo.isFileExists and getCredentials open: Accounts_File_Dir, then
	 * the manager ID plus ".account".
	 */
	private static File accountFile(String managerId) {
		return new File(CLIConfigInfo.Accounts_File_Dir, managerId + ".account");
	}

	@Test
	void addAccountValidatesAgainstTheManager() throws Exception {
		// Field indices follow what ModifyAccount prints at 368: 0 is the host, 1 the port, 2 the
		// login, 3 the password and 4 the manager ID.
		String out = window(INSTALL, "AddAccount", "VALIDATE", "0=127.0.0.1", "1=" + PORT, "2=admin", "3=secret", "4=added1");
		assertTrue(out.contains("dialog: Registered Successfully.") && out.endsWith("exit 0"), out);
		// Login and password are stored AES-encrypted and the port in plain text; comparing
		// against a fresh AESencrypt works because ECB with a fixed key gives the same cipher text
		// for the same input.
		List lines = Files.readAllLines(accountFile("added1").toPath());
		assertTrue(lines.contains("eguser#" + CLIConfigInfo.AESencrypt("admin")), lines.toString());
		assertTrue(lines.contains("pwd#" + CLIConfigInfo.AESencrypt("secret")), lines.toString());
		assertTrue(lines.contains("mgrport#" + PORT), lines.toString());

		// The manager refuses the wrong password, so no file may be left behind for added2.
		out = window(INSTALL, "AddAccount", "VALIDATE", "0=127.0.0.1", "1=" + PORT, "2=admin", "3=wrong", "4=added2");
		assertTrue(out.contains("dialog: Error : Invalid login ID or password."), out);
		assertFalse(accountFile("added2").exists());
	}

	@Test
	void modifyAccountFillsTheWindowAndMovesTheAccount() throws Exception {
		// The window is first filled from before1's decrypted file, then saving under after1 must
		// write the new file and remove the old one.
		account("before1");
		String out = window(INSTALL, "ModifyAccount", "VALIDATE", "4=after1", "--", "-managerID", "before1");
		assertTrue(out.contains("field 0: 127.0.0.1\nfield 1: " + PORT + "\nfield 2: admin\nfield 3: secret\nfield 4: before1\n"), out);
		assertTrue(out.contains("dialog: Registered Successfully."), out);
		assertTrue(accountFile("after1").exists());
		assertFalse(accountFile("before1").exists());

		// taken1 is written with port 1, so its "mgrport#1" line shows afterwards that the refused
		// rename left it untouched.
		account("taken1", 1, "secret", System.getProperty("user.name"), "yes");
		out = window(INSTALL, "ModifyAccount", "VALIDATE", "4=taken1", "--", "-managerID", "after1");
		assertTrue(out.contains("dialog: Manager ID already exist, please enter new one"), out);
		assertTrue(accountFile("after1").exists() && Files.readAllLines(accountFile("taken1").toPath()).contains("mgrport#1"));

		// The link points into a directory that does not exist, so writing unwritable1.account
		// fails, and after1 must survive that failure.
		Files.createSymbolicLink(accountFile("unwritable1").toPath(), new File(INSTALL, "nosuch/unwritable1.account").toPath());
		out = window(INSTALL, "ModifyAccount", "VALIDATE", "4=unwritable1", "--", "-managerID", "after1");
		assertTrue(out.contains("dialog: Error while writing the credential to the file."), out);
		assertTrue(accountFile("after1").exists());

		// Without a window, main prints a blank line and the message, then returns when the
		// account file is missing.
		assertEquals("\nnosuch account does not exist.\n", call("ModifyAccount", "-managerID", "nosuch"));
	}

	@Test
	void registerCLIWritesAnOldAccountThatCommandsUse() throws Exception {
		// With -ccf and -targetpath, RegisterCLI names the file after the manager host, here
		// 127.0.0.1.account.
		String out = window(INSTALL, "RegisterCLI", "OK", "0=127.0.0.1", "1=" + PORT, "2=admin", "3=secret", "--", "-ccf",
				"-targetpath", CLIConfigInfo.Accounts_File_Dir);
		assertTrue(out.endsWith("exit 0"), out);
		List lines = Files.readAllLines(accountFile("127.0.0.1").toPath());
		assertTrue(lines.contains("user#admin"), lines.toString());
		// The line after user#admin holds the password after a four-character key.
		String pwd = ((String) lines.get(lines.indexOf("user#admin") + 1)).substring(4);
		// The old password form is byte values joined by ':', which olddecrypt reverses; AddGroup
		// then proves commands still read such an account.
		assertTrue(pwd.contains(":") && CLIConfigInfo.olddecrypt(pwd).equals("secret"), pwd);

		out = call("AddGroup", "-managerid", "127.0.0.1", "-groupname", "oldgroup", "-elements", "web1");
		assertTrue(out.startsWith("Result : Group add done {"), out);
	}

	@Test
	void accountValidatorChecksTheLogin() throws Exception {
		assertEquals("true\n", call("AccountValidator", "add", "127.0.0.1", "" + PORT, "admin", "secret", "no", "valid1"));
		assertEquals("Error : Invalid login ID or password.\n",
				call("AccountValidator", "add", "127.0.0.1", "" + PORT, "admin", "wrong", "no", "valid1"));
		// "70x" is no number, so the port is refused without a login attempt.
		assertEquals("Please enter the valid Port\n",
				call("AccountValidator", "add", "127.0.0.1", "70x", "admin", "secret", "no", "valid1"));
		// A second manager that reports a secondary address must not stop the login from
		// validating.
		int withSecondary = StandIn.start("-secondary", "127.0.0.1:7077");
		assertEquals("true\n", call("AccountValidator", "add", "127.0.0.1", "" + withSecondary, "admin", "secret", "no", "valid2"));
	}

	@Test
	void showAccountsListsWhatTheUserMaySee() throws Exception {
		account("show1");
		// show2 belongs to another system user with allowallusers "no", so isValidCurrentUser
		// hides it from this user.
		account("show2", PORT, "secret", "someone-else", "no");
		String all = call("ShowAccounts");
		assertTrue(all.contains(") show1\n") && all.contains("Manager IP/Host name...............: 127.0.0.1"), all);
		// Neither the plain nor the encrypted password may be printed, nor the hidden account.
		assertFalse(all.contains("show2") || all.contains("secret") || all.contains(CLIConfigInfo.AESencrypt("secret")), all);
		assertFalse(all.contains(System.getProperty("user.name")), all);

		String one = call("ShowAccounts", "-managerID", "show1");
		assertTrue(one.contains("Details of \"show1\"") && one.contains("eG Login ID........................: admin"), one);
		assertEquals("\nnosuch account does not exist.\n", call("ShowAccounts", "-managerID", "nosuch"));

		// An empty install dir has no account directory, so File.list returns null,
		// getRegisteredFile gives an empty list and the launcher exits 0.
		File empty = Files.createTempDirectory("egcli").toFile();
		assertEquals("Nothing is Registered.\nexit 0", launch(empty, "eGCLI", "ShowAccounts"));
	}
}
