/*
 * Runs the CLIClientBase commands in this JVM against the manager on StandIn.PORT, using the "cmd"
 * account that accounts() writes once before all tests. The manager's reply repeats the element,
 * action and parameters it received: "Result : … done {…}" for changes and "Error : … found no …
 * {…}" for show actions that match nothing. That echo is how the tests see which element and
 * action each command maps to. Further tests cover table and CSV output, refusals, bulk CSV and
 * XML files, the Hashtable entry point doExecuteForREST, and HTTPS trust.
 */
package com.eg.cli;

import static com.eg.cli.StandIn.INSTALL;
import static com.eg.cli.StandIn.PORT;
import static com.eg.cli.StandIn.account;
import static com.eg.cli.StandIn.call;
import static com.eg.cli.StandIn.launch;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Logger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The CLIClientBase commands against the stand-in manager.
 */
class CommandJobsTest {

	/**
	 * Written for the current system user with allowallusers "yes", so isValidCurrentUser passes
	 * for every command that uses "cmd".
	 */
	@BeforeAll
	static void accounts() throws Exception {
		account("cmd");
	}

	@Test
	void everyCommandSendsItsOwnElementAndAction() throws Exception {
		// Each row holds the command class, the element it must send and the action it must send.
		String[][] commands = { { "AddComponent", "Component", "add" }, { "AddExternalAgent", "ExternalAgent", "add" },
				{ "AddGroup", "Group", "add" }, { "AddMaintenancePolicy", "MaintenancePolicy", "addPolicy" },
				{ "ModifyMaintenancePolicy", "MaintenancePolicy", "modifyPolicy" },
				{ "ModifyMaintenancePolicyGroup", "MaintenancePolicy", "modifyPolicyGroup" },
				{ "ModifyQuickMaintenancePolicy", "MaintenancePolicy", "modifyQuickPolicy" }, { "ModifyUser", "UserMgmt", "Modify" },
				{ "ModifyZone", "Zone", "modify" }, { "RenameGroup", "Group", "rename" }, { "RenameZone", "Zone", "rename" },
				{ "ShowComponents", "Component", "show" }, { "ShowDetails", "ShowDetails", "show" },
				{ "ShowExternalAgents", "ExternalAgent", "show" },
				{ "ShowMaintenancePolicyDetails", "MaintenancePolicy", "showPolicyDetails" },
				{ "ShowMaintenancePolicyNames", "MaintenancePolicy", "show" }, { "ShowManagedHosts", "CLIShowManagedHosts", "show" },
				{ "ShowRemoteAgents", "RemoteAgent", "show" }, { "ShowTests", "EnableDisableTests", "show" },
				{ "ShowTestsDetails", "ShowTestDetails", "show" }, { "SpecificTestConfiguration", "Component", "SpecificTestConfig" },
				{ "UnassignAgent", "AssignAgents", "unassign" }, { "UnmanageComponent", "Component", "unmanage" } };
		for (String[] command : commands) {
			// The -tag parameter is echoed back in braces, so every reply also names the command
			// that sent it.
			String out = call(command[0], "-managerid", "cmd", "-tag", command[0]);
			// Actions starting with "show" match no stored data and get an Error line, e.g.
			// ShowComponents expects "Error : show found no Component {tag=ShowComponents}", and
			// AddGroup expects "Result : Group add done {tag=AddGroup}".
			String expected = command[2].startsWith("show") ? "Error : " + command[2] + " found no " + command[1] + " {"
					: "Result : " + command[1] + " " + command[2] + " done {";
			assertEquals(expected + "tag=" + command[0] + "}\n", out, command[0]);
		}
	}

	@Test
	void showReplyAsTableAndAsCsv() throws Exception {
		// Both components carry job "show", so the listing below with -job show returns a heading,
		// a dash line and exactly these two rows.
		call("AddComponent", "-managerid", "cmd", "-hostip", "10.1.1.1", "-componentname", "web1", "-componenttype", "Web Server",
				"-job", "show");
		call("AddComponent", "-managerid", "cmd", "-hostip", "10.1.1.22", "-componentname", "db1", "-componenttype", "Oracle",
				"-job", "show");
		String[] table = call("ShowComponents", "-managerid", "cmd", "-componenttype", "all", "-job", "show").split("\n");
		assertEquals(4, table.length, String.join("\n", table));
		// showInTabularFormat pads every column to one width, so each value starts at the same
		// index as its heading.
		assertTrue(table[1].matches("[- ]+"), table[1]);
		assertEquals(table[0].indexOf("componentname"), table[2].indexOf("web1"));
		assertEquals(table[0].indexOf("componentname"), table[3].indexOf("db1"));

		// The CSV run goes through bin/eGCLI in a new process, so the last line is the launcher's
		// exit code.
		String[] csv = launch(INSTALL, "eGCLI", "ShowComponents", "-managerid", "cmd", "-componenttype", "all", "-job", "show",
				"-csvformat", "yes").split("\n");
		List heading = Arrays.asList(csv[0].split(","));
		// Columns are found by heading name, not position, so the order of fields in the reply
		// does not matter.
		assertEquals("10.1.1.22", csv[2].split(",")[heading.indexOf("hostip")]);
		assertEquals("Web Server", csv[1].split(",")[heading.indexOf("componenttype")]);
		assertEquals("exit 1", csv[3]);
	}

	@Test
	void commandsRefusedBeforeOrByTheManager() throws Exception {
		// A flag with no value is refused before any connection is made.
		assertEquals("Error : Parameter associateelements does not hold a value.\n",
				call("ModifyZone", "-managerid", "cmd", "-zonename", "z1", "-associateelements"));
		// No nosuch.account exists, so getCredentials returns null and the command stops.
		assertTrue(call("AddGroup", "-managerid", "nosuch", "-groupname", "g1").startsWith(
				"Error : Problem while retrieving account information\n"));
		// This account belongs to another system user with allowallusers "no", so
		// isValidCurrentUser returns false.
		account("otheruser", PORT, "secret", "someone-else", "no");
		assertEquals("Error : Current user authentication failed for this command.\n",
				call("AddGroup", "-managerid", "otheruser", "-groupname", "g1"));
		// The account passes the user check, but its stored password is wrong, so the manager
		// refuses the login.
		account("wrongpwd", PORT, "wrong", System.getProperty("user.name"), "yes");
		assertEquals("Error : Invalid user name or password.\n", call("AddGroup", "-managerid", "wrongpwd", "-groupname", "g1"));
	}

	@Test
	void bulkFilesAreSentRecordByRecord() throws Exception {
		// Layout: a header "element,action", its values, then the record field names and one line
		// per record.
		File csv = new File(INSTALL, "components.csv");
		Files.write(csv.toPath(), Arrays.asList("element,action", "Component,add", "hostip,componentname",
				"10.3.3.1,bulk1", "10.3.3.2,bulk2"));
		String out = call("AddComponent", "-managerid", "cmd", "-file", csv.getPath());
		// The summary comes first, then the first record's result, then the log file is named.
		assertTrue(out.startsWith("Result : 2 of 2 records done.\n\nResult : Component add done {hostip=10.3.3.1, componentname=bulk1}\n"), out);
		assertTrue(out.endsWith("logs/cmdLog0.log file for more details\n"), out);
		String log = new String(Files.readAllBytes(new File(INSTALL, "logs/cmdLog0.log").toPath()));
		// The log file holds the second record's result too.
		assertTrue(log.contains("@#@5\nResult : Component add done {hostip=10.3.3.2, componentname=bulk2}"), log);

		// XML form: the root tag carries the element and action, and each child is one record.
		File xml = new File(INSTALL, "groups.xml");
		Files.write(xml.toPath(), Arrays.asList("<Group action=\"add\">", "<Element><groupname>bulkgroup</groupname></Element>",
				"</Group>"));
		assertTrue(call("AddGroup", "-managerid", "cmd", "-file", xml.getPath()).startsWith("Result : 1 of 1 records done."));
		// A Component file given to AddGroup is refused because its element differs from the
		// command's.
		assertEquals("Error : The command does not match with file.\n", call("AddGroup", "-managerid", "cmd", "-file", csv.getPath()));
		assertEquals("Error : File does not exist\n", call("AddGroup", "-managerid", "cmd", "-file", "nosuch.csv"));
	}

	@Test
	void restCallsThroughTheHashtable() throws Exception {
		Logger log = Logger.getLogger("CommonErrorLog");
		Logger bulkLog = Logger.getLogger("BulkErrorLog");
		// The handler counts are taken before the calls; 551 checks they are the same afterwards,
		// so doExecuteForREST must leave no handlers on either logger.
		int handlers = log.getHandlers().length + bulkLog.getHandlers().length;
		// The whole request, including login, host, port and ssl, comes in the Hashtable instead
		// of an account file, and the reply lines come back as a list.
		ArrayList reply = new CLIClientBase().doExecuteForREST(rest("add", "componentname", "rest1"));
		assertTrue(reply.get(0).toString().startsWith("Result : Component add done {"), reply.toString());
		reply = new CLIClientBase().doExecuteForREST(rest("show", "componentname", "rest1"));
		// A show reply is a heading row plus one row per match, with fields joined by "~Hash~";
		// rest1 may be the first field or a middle one.
		assertEquals(2, reply.size(), reply.toString());
		assertTrue(reply.get(1).toString().contains("~Hash~rest1~Hash~") || reply.get(1).toString().startsWith("rest1~Hash~"));

		ArrayList lines = new ArrayList(Arrays.asList("<Component action=\"add\">",
				"<Agent><componentname>rest2</componentname></Agent>", "</Component>"));
		// fileType and fileContentList carry a bulk file's lines in memory; reply 0 is the
		// summary, and reply 1 is the record number, a newline and its result.
		reply = new CLIClientBase().doExecuteForREST(rest("add", "fileType", "xml", "fileContentList", lines));
		assertEquals("Result : 1 of 1 records done.", reply.get(0));
		assertEquals("1\nResult : Component add done {componentname=rest2}", reply.get(1));
		assertEquals(handlers, log.getHandlers().length + bulkLog.getHandlers().length, "log handlers left open");
	}

	/**
	 * The params alternate key and value, e.g. ("add", "componentname", "rest1") adds
	 * componentname=rest1; an odd count throws ArrayIndexOutOfBoundsException at params[i + 1].
	 */
	private static Hashtable rest(String action, Object... params) {
		Hashtable ht = new Hashtable();
		ht.put("element", "Component");
		ht.put("action", action);
		ht.put("mgrUserName", "admin");
		ht.put("mgrPassword", "secret");
		ht.put("managerhost", "127.0.0.1");
		ht.put("managerport", "" + PORT);
		ht.put("ssl", "false");
		for (int i = 0; i < params.length; i += 2) {
			ht.put(params[i], params[i + 1]);
		}
		return ht;
	}

	@Test
	void httpsManager() throws Exception {
		File keystore = new File("target/manager.p12");
		// Deleted first so keytool can make a fresh pair under the same alias.
		keystore.delete();
		// The certificate names only localhost, in both CN and SAN.
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "egmanager", "-keyalg", "RSA",
				"-dname", "CN=localhost", "-ext", "san=dns:localhost", "-keystore", keystore.getPath(), "-storepass", "changeit").start().waitFor();
		int port = StandIn.start("-keystore", keystore.getPath(), "-storepass", "changeit");
		String pwd = "pwd#" + CLIConfigInfo.AESencrypt("secret");
		// Both accounts point at the same HTTPS manager: one by the name in the certificate, the
		// other by an IP the certificate does not list.
		account("https", "mgrip#localhost", "mgrport#" + port, "ssl#yes", "eguser#admin", pwd);
		account("httpsip", "mgrip#127.0.0.1", "mgrport#" + port, "ssl#yes", "eguser#admin", pwd);
		String refused = "Error : Problem while connecting with manager\n";
		// The self-signed certificate is not in the JVM's default trust store, so
		// MyX509TrustManager rejects it and the command reports a connection problem.
		assertEquals(refused, call("AddGroup", "-managerid", "https", "-groupname", "untrusted"));
		// MyX509TrustManager passes a null KeyStore to its factory, so the default factory reads
		// these properties and now trusts the manager's own keystore.
		System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		assertTrue(call("AddGroup", "-managerid", "https", "-groupname", "secure").startsWith("Result : Group add done {"));
		assertEquals(refused, call("AddGroup", "-managerid", "httpsip", "-groupname", "otherhost"));
	}
}
