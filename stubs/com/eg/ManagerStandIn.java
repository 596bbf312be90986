/*
 * Stand-in for the eG manager. The real manager is a server that commands its
 * agents; this small program only lets the CLI's commands run: it answers the
 * three servlets that the CLI calls, from what it was given, and keeps that
 * data in an H2 in-memory database (tables and columns named after the
 * elements and parameters it receives, all columns text).
 *
 * java -cp "target/classes:target/lib/*" com.eg.ManagerStandIn -port 7077 -user admin -password secret
 *      [-secondary <host>:<port>] [-keystore <file> -storepass <pw>] [-init <file.sql>]
 */
package com.eg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.eg.cli.CLIConfigInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class ManagerStandIn {
	private Hashtable options = new Hashtable();

	private Connection db;

	public static void main(String[] args) throws Exception {
		HttpServer server = start(args);
		System.out.println("eG manager stand-in listening on port " + server.getAddress().getPort());
	}

	/**
	 * Starts the stand-in on 127.0.0.1 (port 0 takes a free one)
	 */
	public static HttpServer start(String[] args) throws Exception {
		final ManagerStandIn manager = new ManagerStandIn();
		for (int i = 0; i + 1 < args.length; i += 2) {
			manager.options.put(args[i].substring(1).toLowerCase(), args[i + 1]);
		}
		manager.db = DriverManager.getConnection("jdbc:h2:mem:");
		if (manager.options.containsKey("init")) {
			manager.db.createStatement().execute("RUNSCRIPT FROM '" + manager.options.get("init") + "'");
		}
		InetSocketAddress address = new InetSocketAddress("127.0.0.1", Integer.parseInt((String) manager.options.get("port")));
		HttpServer server;
		if (manager.options.containsKey("keystore")) {
			char[] storepass = ((String) manager.options.get("storepass")).toCharArray();
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(new FileInputStream((String) manager.options.get("keystore")), storepass);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, storepass);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(kmf.getKeyManagers(), null, null);
			HttpsServer httpsServer = HttpsServer.create(address, 0);
			httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext));
			server = httpsServer;
		} else {
			server = HttpServer.create(address, 0);
		}
		server.createContext("/final/servlet/com.eg.CLIUserAuthServlet", exchange -> manager.serve(exchange, "auth"));
		server.createContext("/final/servlet/com.eg.FileReceiver", exchange -> manager.serve(exchange, "file"));
		server.createContext("/final/servlet/com.eg.egDBCLIServlet", exchange -> manager.serve(exchange, "db"));
		server.start();
		return server;
	}

	private void serve(HttpExchange exchange, String servlet) {
		ArrayList reply = new ArrayList();
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			if (servlet.equals("db")) {
				reply = database(new String(body, "UTF-8"));
			} else {
				Object request = new ObjectInputStream(new ByteArrayInputStream(body)).readObject();
				reply = servlet.equals("auth") ? login((Hashtable) request) : receive((ArrayList) request);
			}
		} catch (Exception e) {
			reply.add("Error : " + String.valueOf(e.getMessage()).replace("\n", " "));
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (servlet.equals("db")) {
				bytes.write(String.join("\n", reply).getBytes("UTF-8"));
			} else {
				ObjectOutputStream out = new ObjectOutputStream(bytes);
				out.writeObject(reply);
				out.close();
			}
			exchange.sendResponseHeaders(200, bytes.size());
			exchange.getResponseBody().write(bytes.toByteArray());
		} catch (Exception e) {
		}
		exchange.close();
	}

	/**
	 * The password comes AES-encrypted, plain, or in RegisterCLI's old form
	 */
	private boolean isLogin(Object user, Object pwd) {
		String password = (String) options.get("password");
		return options.get("user").equals(user) && pwd != null && (password.equals(CLIConfigInfo.AESdecrypt((String) pwd))
				|| password.equals(CLIConfigInfo.olddecrypt((String) pwd)));
	}

	private ArrayList login(Hashtable request) {
		ArrayList reply = new ArrayList();
		if (!isLogin(request.get("login_id"), request.get("login_pwd"))) {
			reply.add("Error : Invalid login ID or password.");
		} else if (options.containsKey("secondary")) {
			reply.add("LOGIN_SUCCESS," + ((String) options.get("secondary")).replace(':', ',') + "," + options.containsKey("keystore"));
		} else {
			reply.add("LOGIN_SUCCESS");
		}
		return reply;
	}

	private ArrayList receive(ArrayList request) throws Exception {
		Hashtable h = (Hashtable) request.get(0);
		ArrayList reply = new ArrayList();
		if (!isLogin(h.get("user"), h.get("password"))) {
			reply.add("Error : Invalid user name or password.");
			return reply;
		}
		if (!"file".equals(h.get("content"))) {
			Element root = parse((String) request.get(1));
			return command(root.getTagName(), root.getAttribute("action"), params((Element) children(root).get(0)));
		}
		ArrayList lines = (ArrayList) request.get(1);
		if ("xml".equals(h.get("filetype"))) {
			Element root = parse(String.join("\n", lines));
			ArrayList records = children(root);
			for (int i = 0; i < records.size(); i++) {
				reply.add(record(i + 1, root.getTagName(), root.getAttribute("action"), params((Element) records.get(i))));
			}
		} else {
			String[] command = ((String) lines.get(1)).trim().split(",", 2);
			String[] names = ((String) lines.get(2)).split(",");
			for (int i = 3; i < lines.size(); i++) {
				String[] values = ((String) lines.get(i)).split(",", -1);
				LinkedHashMap params = new LinkedHashMap();
				for (int j = 0; j < names.length && j < values.length; j++) {
					params.put(names[j].trim(), values[j].trim());
				}
				reply.add(record(i + 1, command[0], command[1], params));
			}
		}
		int done = 0;
		for (int i = 0; i < reply.size(); i++) {
			done += ((String) reply.get(i)).indexOf("\nResult") > 0 ? 1 : 0;
		}
		reply.add(0, "Result : " + done + " of " + reply.size() + " records done.");
		return reply;
	}

	private String record(int number, String element, String action, Map params) {
		try {
			return number + "\n" + String.join("\n", command(element, action, params));
		} catch (SQLException e) {
			return number + "\nError : " + e.getMessage().replace("\n", " ");
		}
	}

	private ArrayList command(String element, String action, Map params) throws SQLException {
		ArrayList reply = new ArrayList();
		if (action.startsWith("add")) {
			Statement st = db.createStatement();
			st.execute("CREATE TABLE IF NOT EXISTS " + quote(element) + "()");
			StringBuffer columns = new StringBuffer();
			StringBuffer marks = new StringBuffer();
			for (Iterator it = params.keySet().iterator(); it.hasNext();) {
				String column = quote((String) it.next());
				st.execute("ALTER TABLE " + quote(element) + " ADD COLUMN IF NOT EXISTS " + column + " VARCHAR");
				columns.append(columns.length() > 0 ? "," : "").append(column);
				marks.append(marks.length() > 0 ? ",?" : "?");
			}
			PreparedStatement insert = db.prepareStatement("INSERT INTO " + quote(element) + "(" + columns + ") VALUES (" + marks + ")");
			int i = 0;
			for (Iterator it = params.values().iterator(); it.hasNext();) {
				insert.setString(++i, (String) it.next());
			}
			insert.executeUpdate();
		} else if (action.startsWith("show")) {
			if (db.getMetaData().getTables(null, null, element, null).next()) {
				reply = rows(db.createStatement().executeQuery("SELECT * FROM " + quote(element)), params, "~Hash~");
			}
			if (reply.size() < 2) {
				reply.clear();
				reply.add("Error : " + action + " found no " + element + " " + params);
			}
			return reply;
		}
		reply.add("Result : " + element + " " + action + " done " + params);
		return reply;
	}

	/**
	 * egDBCLIServlet: the form parameter "arg", eGDBCLI's args joined by "###"
	 */
	private ArrayList database(String body) throws SQLException {
		String[] args = URLDecoder.decode(body.trim().replaceFirst("^arg=", "").split("&")[0], StandardCharsets.UTF_8).split("###");
		Hashtable request = new Hashtable();
		for (int i = 0; i + 1 < args.length; i++) {
			request.put(args[i].toLowerCase(), args[i + 1]);
		}
		Hashtable filter = new Hashtable();
		String sql = (String) request.get("-query");
		if (sql == null) {
			String table = (String) request.getOrDefault("-test", request.getOrDefault("-tablename", "Component"));
			sql = "SELECT * FROM " + quote(table);
			if (request.containsKey("-compstate")) {
				filter.put("state", request.get("-compstate"));
			}
		}
		return rows(db.createStatement().executeQuery(sql), filter, ",");
	}

	/**
	 * @return the column names, then each row whose columns match the filter ("all" matches anything), cells joined by delim
	 */
	private ArrayList rows(ResultSet rs, Map filter, String delim) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		ArrayList lines = new ArrayList();
		StringBuffer heading = new StringBuffer();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			heading.append(i > 1 ? delim : "").append(md.getColumnLabel(i));
		}
		lines.add(heading.toString());
		while (rs.next()) {
			StringBuffer line = new StringBuffer();
			boolean match = true;
			for (int i = 1; i <= md.getColumnCount(); i++) {
				String value = rs.getString(i) == null ? "NULL" : rs.getString(i);
				String wanted = (String) filter.get(md.getColumnLabel(i));
				match = match && (wanted == null || wanted.equalsIgnoreCase("all") || wanted.equals(value));
				line.append(i > 1 ? delim : "").append(delim.equals(",") ? value.replace(",", "|comma|") : value);
			}
			if (match) {
				lines.add(line.toString());
			}
		}
		return lines;
	}

	private static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	private static Element parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
	}

	private static ArrayList children(Element parent) {
		ArrayList list = new ArrayList();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				list.add(node);
			}
		}
		return list;
	}

	private static Map params(Element element) {
		LinkedHashMap params = new LinkedHashMap();
		ArrayList list = children(element);
		for (int i = 0; i < list.size(); i++) {
			params.put(((Element) list.get(i)).getTagName(), ((Element) list.get(i)).getTextContent());
		}
		return params;
	}
}
