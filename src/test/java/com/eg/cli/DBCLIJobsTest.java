/*
 * Runs eGDBCLI against the manager's database, which holds the two components that components()
 * adds under job "db". An account whose manager IP is this host's address gets rows printed to the
 * console. One that names "localhost" gets them written to txt, csv or xml files under
 * INSTALL/bin, with the console showing errors and the file location. A last test sends the
 * primary to a closed port so that the secondary manager must answer.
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
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * eGDBCLI against the stand-in manager's database.
 */
class DBCLIJobsTest {
	/**
	 * Identifiers are double-quoted to keep their lower-case names; unquoted names come back
	 * upper-cased, as the "NOSUCH" error at 642 shows.
	 */
	private static final String QUERY = "SELECT \"componentname\", \"hostip\" FROM \"Component\" WHERE \"job\" = 'db'";

	/**
	 * A heading line then one line per row in query order, each ending in "\n"; the txt and csv
	 * files hold the same text.
	 */
	private static final String ROWS = "componentname,hostip\ndbweb,10.4.4.1\ndbora,10.4.4.2\n";

	@BeforeAll
	static void components() throws Exception {
		account("db");
		call("AddComponent", "-managerid", "db", "-hostip", "10.4.4.1", "-componentname", "dbweb", "-job", "db");
		call("AddComponent", "-managerid", "db", "-hostip", "10.4.4.2", "-componentname", "dbora", "-job", "db");
	}

	/**
	 * Output files land in INSTALL/bin and are read as UTF-8.
	 */
	private static String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(INSTALL, "bin/" + name).toPath()), "UTF-8");
	}

	@Test
	void rowsPrintedWhenTheManagerIsThisHost() throws Exception {
		// The account's manager IP is this host's own address, which the test name ties to console
		// output.
		account("dbhere", "mgrip#" + InetAddress.getLocalHost().getHostAddress(), "mgrport#" + PORT, "ssl#no");
		assertEquals(ROWS, call("eGDBCLI", "-managerid", "dbhere", "-query", QUERY));
		// The values "&", "%" and the || result come back unescaped, and the aliases become the
		// headings.
		assertEquals("v,sum\na&b%,2\n", call("eGDBCLI", "-managerid", "dbhere", "-query", "SELECT 'a&b' || '%' AS \"v\", 1+1 AS \"sum\""));
	}

	@Test
	void rowsWrittenToFilesForAnotherHost() throws Exception {
		account("dbfar", "mgrip#localhost", "mgrport#" + PORT, "ssl#no");
		call("eGDBCLI", "-managerid", "dbfar", "-query", QUERY, "-filename", "rows");
		assertEquals(ROWS, read("rows.txt"));
		// Removed first so that the two appends below give exactly two copies of ROWS.
		new File(INSTALL, "bin/rows.csv").delete();
		call("eGDBCLI", "-managerid", "dbfar", "-query", QUERY, "-filename", "rows", "-format", "csv", "-append", "true");
		call("eGDBCLI", "-managerid", "dbfar", "-query", QUERY, "-filename", "rows", "-format", "csv", "-append", "true");
		assertEquals(ROWS + ROWS, read("rows.csv"));
		// The query error appears on the console, and error.txt is still created but left empty.
		String error = call("eGDBCLI", "-managerid", "dbfar", "-query", "SELECT nosuch", "-filename", "error");
		assertTrue(error.contains("\nError : Column \"NOSUCH\" not found"), error);
		assertEquals("", read("error.txt"));
		// -tablename dumps the whole table, and the launcher prints the file's path on a FileDir
		// line.
		String out = launch(INSTALL, "eGDBCLI", "-managerid", "dbfar", "-tablename", "Component", "-filename", "comps", "-format", "xml");
		assertTrue(out.contains("FileDir           => " + new File(INSTALL, "bin/comps.xml")), out);
		String xml = read("comps.xml");
		assertTrue(xml.contains("<TEST NAME=\"Component\"><Entry>") && xml.contains("<componentname>dbora</componentname>"), xml);
		// xml output needs -filename; without it the command stops with this message.
		assertEquals("Error: Give filename.\n", call("eGDBCLI", "-managerid", "dbfar", "-tablename", "Component", "-format", "xml"));
	}

	@Test
	void secondaryManagerWhenThePrimaryIsDown() throws Exception {
		// Binding port 0 gives a free port, and closing it leaves nothing listening, so the
		// primary connection fails and the secondary on PORT answers.
		ServerSocket socket = new ServerSocket(0);
		int closed = socket.getLocalPort();
		socket.close();
		account("dbsecondary", "mgrip#127.0.0.1", "mgrport#" + closed, "ssl#no", "secmgrip#127.0.0.1", "secmgrport#" + PORT,
				"secssl#no");
		assertEquals(ROWS, call("eGDBCLI", "-managerid", "dbsecondary", "-query", QUERY));
	}
}
