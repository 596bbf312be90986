/*
 * A command-line client that looks up a manager's host, port and SSL setting in a per-manager
 * account file, then posts its own arguments to a servlet on that manager as one URL-encoded form
 * field. If the primary manager refuses the connection, the request is retried against a secondary
 * manager when the account file lists one. When the local host address equals the manager address,
 * the reply is printed as is; otherwise reply lines go to the console, to a txt or csv file, or
 * are parsed into rows that toXML writes as an XML file. main sets the static userName and
 * fromClientSide fields before setMgrURL reads them to build the query string.
 */
package com.eg.cli;

import com.egurkha.util.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

@SuppressWarnings("all")
public class eGDBCLI {
	public String separator = System.getProperty("file.separator");
	/**
	 * Worked out once per instance at construction, from the os.name system property.
	 */
	public boolean isWindowsOS = isWindowsOS();
	public String CLI_Install_Dir = System.getProperty("EGCLI_INSTALL_DIR");
	public String suffix = ".account";
	/**
	 * getUserAccount reads account files from here as <managerId>.account.
	 */
	public String Accounts_File_Dir = CLI_Install_Dir + separator + "account";
	/**
	 * Shared with setMgrURL. main first sets it to the -managerid value, then replaces it with
	 * entry 5 of the account list.
	 */
	public static String userName = "";
	public static String fileFormat = "";
	public static String ipAddress = "";
	public static String fromClientSide = "";

	public static void main(String args[]) {
		String mgrIPAddress 			= "";
		String mgrPort					= "";
		String ssl						= "";
		String test						= "";
		String tablename				= "";
		String managerId				= "";
		String compState				= "";
		String xmlTestName				= "";
		String filename					= "";
		String format					= "";
		String append					= "";
		String query					= "";
		boolean isSSL = false;
		boolean isSecondaryManagerExist	= false;
		
		eGDBCLI eGdbcli = new eGDBCLI();
		try{
			for(int it=0; it<args.length;it++){
				// From index 2 onward, an even index whose following argument starts with "-" is
				// rejected. With an odd argument count, args[it+1] runs past the end and the outer
				// catch prints "Invalid Parameter".
				if(it > 0 && it % 2 == 0 && args[it+1].startsWith("-")){
					System.err.println("Invalid Parameter ");	
					return;
				}
				// Each recognised flag takes the next argument as its value through ++it, so the
				// loop's own it++ lands on the next flag.
				if(args[it].trim().equalsIgnoreCase("-test")){
					test = args[++it].trim();
				}
				if(args[it].trim().equalsIgnoreCase("-compstate")){
					compState = args[++it].trim();
				}
				if(args[it].trim().equalsIgnoreCase("-tablename")){
					tablename = args[++it].trim();
				}
				if(args[it].trim().equalsIgnoreCase("-managerid")){
					managerId = args[++it].trim();
				}
				if(args[it].trim().equalsIgnoreCase("-filename")){
					filename = args[++it].trim();
				}
				if(args[it].trim().equalsIgnoreCase("-format")){
					format = args[++it].trim();
				}
				if(args[it].trim().equalsIgnoreCase("-append")){
					append = args[++it].trim();
				}
				if(args[it].trim().equalsIgnoreCase("-query")){
					query = args[++it].trim();
				}
				if(managerId != null){
					userName = managerId;
				}
			}
			if(managerId.equals("")){
				System.err.println("Improper command. ManagerID is mandatory.");
				System.err.println("Usage: eGDBCLI -managerid <paramValue> -test <paramValue>");
				return;
			}
			if(compState.equals("") && test.equals("") && tablename.equals("") && query.equals("")){
				System.err.println("Improper command. Enter tablename.");
				System.err.println("Usage: eGDBCLI -managerid <paramValue> -test <paramValue>");
				return;
			}
			// A -test value wins over -tablename as the NAME attribute of the XML TEST element.
			if((test != null)&&(!test.equals(""))){
				xmlTestName = test;
			}else if((tablename != null)&&(!tablename.equals(""))){
				xmlTestName = tablename;
			}
			// The list alternates keys and values, one pair per "key#value" line. For example,
			// "mgrport#7077" adds "mgrport" and then "7077", so keys sit at even indexes.
			ArrayList managerList=eGdbcli.getUserAccount(managerId);
			String s[] = null;
			if(managerList != null && managerList.size() > 0){
				s = new String[managerList.size()];
				// Index 5 is the value from the third usable line of the account file.
				userName = (String)managerList.get(5);
			}
			if(managerList != null && managerList.size()>0){
				for(int i=0;i<managerList.size();i++){
					s[i] = managerList.get(i).toString();
				}
				// On a matching key, ++i steps onto its value so that value is not tested as a
				// key. For secmgrip, only its presence is noted here; its value is read in the
				// retry path.
				for(int i=0;i<s.length;i++){
					if(s[i].trim().equals("mgrip"))		mgrIPAddress = s[++i].trim();
					if(s[i].trim().equals("mgrport"))	mgrPort		 = s[++i].trim();
					if(s[i].trim().equals("ssl"))		ssl			 = s[++i].trim();
					if(s[i].trim().equals("secmgrip"))	isSecondaryManagerExist = true;
				}
				String managerHostString = mgrIPAddress+":"+mgrPort;
				
				ipAddress = InetAddress.getLocalHost().getHostAddress();
				
				// The addresses are compared as plain text. "no" means the client runs on the
				// manager itself, which also selects raw printing of the reply below.
				if(ipAddress.equals(mgrIPAddress)){
					fromClientSide = "no";
				}else{
					fromClientSide = "yes";
				}
				if((ssl.equalsIgnoreCase("yes"))||(ssl.equalsIgnoreCase("true"))){
					isSSL = true;
				}
				// Returns "" when mgrip is missing (host string ":port"), and new URL("") then
				// throws MalformedURLException, reported as "URL is wrong..".
				String address = eGdbcli.setMgrURL(isSSL, managerHostString);
				URL u = new URL(address);
				HttpURLConnection uc = (HttpURLConnection) u.openConnection();
				uc.setDoOutput(true);
				OutputStreamWriter osw = null;

				try {
					// The connection is first made when the output stream is requested, so a
					// refused primary surfaces here as ConnectException.
					osw = new OutputStreamWriter(uc.getOutputStream(), "UTF-8");
				} catch(ConnectException ce) {
					// Primary manager unreachable: retry with the secondary manager, if configured
					if(isSecondaryManagerExist) {
						// Overwrites the address, port and ssl values with the secmgrip,
						// secmgrport and secssl entries, then rebuilds the URL the same way as for
						// the primary.
						for(int i=0;i<s.length;i++){
							if(s[i].trim().equals("secmgrip"))	mgrIPAddress = s[++i].trim();
							if(s[i].trim().equals("secmgrport"))	mgrPort		 = s[++i].trim();
							if(s[i].trim().equals("secssl"))		ssl			 = s[++i].trim();
						}
						managerHostString = mgrIPAddress+":"+mgrPort;
						if(ipAddress.equals(mgrIPAddress)){
							fromClientSide = "no";
						}else{
							fromClientSide = "yes";
						}
						if((ssl.equalsIgnoreCase("yes"))||(ssl.equalsIgnoreCase("true"))){
							isSSL = true;
						}
						address = eGdbcli.setMgrURL(isSSL, managerHostString);
						u = new URL(address);
						uc = (HttpURLConnection) u.openConnection();
						uc.setDoOutput(true);
						// A refusal from the secondary propagates to the outer catch, which prints
						// "Server down..".
						osw = new OutputStreamWriter(uc.getOutputStream(), "UTF-8");
					}else {
						System.out.println("Server down..");
						return;
					}
				}

				// For example, [-managerid, m1, -test, T] becomes "-managerid###m1###-test###T"
				// and is sent as the single form field arg.
				String argumentRow = eGdbcli.arrayToString(args, "###");
				String arg =  "arg=" +  URLEncoder.encode(argumentRow, "UTF-8") + "\r\n";
				osw.write(arg);
				osw.flush();
				osw.close();
				osw = null;
				BufferedReader br = null;
				try {
					br = new BufferedReader(new InputStreamReader(uc.getInputStream()));
					String output = "";
					if(ipAddress.equals(mgrIPAddress)){
						while((output = br.readLine())!= null) System.out.println(output);
					}else{
						// With no -format given, output is treated as txt.
						if(format.trim().length() == 0 || format.equals("")){
							format = "txt";
						}
						boolean isFileNameNull = false;
						if((filename == null)||(filename.equals(null))||(filename.trim().length() == 0)||(filename.trim().equals(""))){
							isFileNameNull = true;
						}
						FileOutputStream fos = null;
						BufferedWriter bw = null;
						String filePath = "";
						if((filename != null)&&(!filename.trim().equals(""))&&(filename.trim().length() != 0)){
							if(isFileNameNull == false){
								if(filename != null){
									// A name containing ":\" is used as a full path; any other
									// name goes under the install dir's bin folder. The format is
									// always appended, so "out" with csv gives .../bin/out.csv.
									if(filename.indexOf(":\\") > -1){
										filePath = filename+"."+format;
									}else{
										filePath = CLIConfigInfo.CLI_Install_Dir + System.getProperty("file.separator") + "bin"+System.getProperty("file.separator")+filename+"."+format;
									}
								}
							}
						}else{
							// csv and xml need a file. txt without a filename prints the reply to
							// the console instead.
							if((format.equalsIgnoreCase("csv")) || (format.equalsIgnoreCase("xml"))){
								System.err.println("Error: Give filename.");
								return;
							}
						}
						if(isFileNameNull == false){
							System.out.println("\n\nFile Name         => "+filename);
							System.out.println("Format            => "+format);
							System.out.println("File Append Flag  => "+append);
							System.out.println("FileDir           => "+filePath);
						}
						ArrayList result = new ArrayList();
						ArrayList columnNames = new ArrayList();
						ArrayList data = new ArrayList();
						try {
							// Only "true" opens the file in append mode; any other value,
							// including the default "", truncates it.
							if(append !=null)
								if (append.equalsIgnoreCase("true")) {
									if (isFileNameNull == false){
										fos = new FileOutputStream(filePath, true);
										bw = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
									}
								} else{
									if (isFileNameNull == false){
										fos = new FileOutputStream(filePath);
										bw = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
									}
								}
							int lineNumber = 0;
							while ((output = br.readLine()) != null) {
								// Lines starting with "Error" or "Result" go to the console and
								// are never written to a file or parsed as rows.
								if (!output.startsWith("Error") && !output.startsWith("Result")) {
									ArrayList rowData = new ArrayList();
									try {
										if (format.equalsIgnoreCase("txt")) {
											if(isFileNameNull == true){
												System.out.println(output);
											}else{
												bw.write(output, 0, output.length());
												bw.newLine();
											}
										}
										if (format.equalsIgnoreCase("csv")) {
											bw.write(output, 0, output.length());
											bw.newLine();
										}
										if(format.equalsIgnoreCase("xml")){
											try{
												if(output.trim().equals("")){}else{
													// lineNumber counts every line taken on the xml
													// path, blank ones included, so the first such line
													// is the header. It is split on each comma and each
													// space, so "host, port" gives the columns host and
													// port.
													if(lineNumber == 0){
														StringTokenizer st = new StringTokenizer(output,", ");
														while(st.hasMoreTokens()){
															columnNames.add(st.nextToken());
														}
													}
													else{
														// Data rows drop one leading and one trailing ", "
														// and are then split on commas alone, so spaces
														// inside cells survive. In each cell, the first
														// |comma| marker becomes ", " (for example
														// "a|comma|b" gives "a, b"); only when there is none
														// is the first |space| marker replaced with a single
														// space.
														if(output.startsWith(", ")){
															output = output.substring(output.indexOf(", ")+2);
														}
														if(output.endsWith(", ")){
															output = output.substring(0, output.lastIndexOf(", "));
														}
														StringTokenizer tempst = new StringTokenizer(output,",");
														while(tempst.hasMoreTokens()){
															String cell = tempst.nextToken();
															if(cell.indexOf("|comma|")>-1){
																String before = cell.substring(0,cell.indexOf("|comma|"));
																String after = cell.substring(cell.indexOf("|comma|")+7);
																cell = before+", "+after;
															}else if(cell.indexOf("|space|")>-1){
																String before = cell.substring(0,cell.indexOf("|space|"));
																String after = cell.substring(cell.indexOf("|space|")+7);
																cell = before+" "+after;
															}
															rowData.add(cell);
														}
													}
													// The header line leaves rowData empty, so only data
													// lines become rows.
													if(rowData != null && rowData.size()>0)
														data.add(rowData);
												}
											}catch(Exception e){
												System.out.println("Exception while writing data to xml");
												e.printStackTrace();
											}
											lineNumber++;
										}
									} catch (Exception e) {
										System.out.println("File Exception");
										e.printStackTrace();
									}
								} else {
									System.out.println(output);
								}
							}
							bw.flush();
							bw.close();
						} catch (Exception e) {}
						// XML is produced only when a header and at least one data row were
						// parsed. toXML opens the path without append, so the XML replaces the
						// file even when -append is true.
						if(columnNames != null && columnNames.size()>0 &&
								data != null && data.size() > 0){
							try{
								eGdbcli.toXML(filePath, xmlTestName, columnNames, data);
							}catch(Exception e){
								System.out.println("Error in writing XML..");
							}
						}
					}
					br.close();
					br = null;
				} catch (ArrayIndexOutOfBoundsException ue) {
					System.out.println("Invalid Parameter");
				}
			}
		} catch (ConnectException ce) {
			System.out.println("Server down..");
		} catch (SocketException se) {
			System.out.println("Server down..");
		} catch (MalformedURLException me) {
			System.out.println("URL is wrong..");
			me.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException ue) {
			System.out.println("Invalid Parameter");
		}
	}

	/**
	 * Builds a DATA root holding one TEST element named after xmlTestName, with one Entry per row
	 * and one child per column, named after that column and holding the row's cell at the same
	 * index. Cells past the column count are ignored. A row with fewer cells than columns, or with
	 * a column name that JDOM rejects as an element name, throws inside the inner try, and that
	 * whole row is dropped. The document then replaces the contents of filePath.
	 */
	public static void  toXML(String filePath, String xmlTestName, ArrayList columnNames, ArrayList data){
		Element DATA 				= new Element("DATA");
		Document document 			= new Document(DATA);
		Element TEST 				= new Element("TEST");
		TEST.setAttribute("NAME",xmlTestName);
		try{
			for(int row = 0 ; row < data.size() ; row ++){
				try{
					Element ENTRY = new Element("Entry");
					ArrayList rowData = (ArrayList)data.get(row);
					for(int elements = 0 ; elements < columnNames.size() ; elements++){
						String key 	= (String)columnNames.get(elements);
						String value = (String)rowData.get(elements);
						if(value == null){
							value = "NULL";
						}
						ENTRY.addContent(new Element(key).setText(value));
					}
					TEST.addContent(ENTRY);
				}catch(Exception e){}
			}
		}catch(Exception e){
			System.out.println("Exception in xml..");
			e.printStackTrace();
		}
		DATA.addContent(TEST);
		FileOutputStream fos = null;
		try{
			XMLOutputter xmlOutput = new XMLOutputter();
			fos = new FileOutputStream(filePath);
			xmlOutput.output(document, fos);
		}catch(Exception e){
			System.out.println("Error while creating XML");
		}
		return;
	}

	/**
	 * Joins the arguments with the delimiter. The value that follows each "-info" after index 0
	 * has +, &, %, #, the registered sign and $ replaced by markers, and i++ skips that value. For
	 * example, [-x, -info, "a+b"] with "###" gives "-x###-info###a|plus|b". str[0] is appended
	 * unchanged.
	 */
	public static String arrayToString(String[] str, String delimeter) {
		if (str == null || delimeter == null) return null;
		StringBuffer sb = new StringBuffer();
		if (str.length > 0) {
			sb.append(str[0]);
			for (int i=1; i<str.length; i++) {
				if(str[i].equalsIgnoreCase("-info")){
					sb.append(delimeter);
					sb.append(str[i]);
					String query = str[i+1];
					if(query != null && !query.equals("")) {
						query = StringUtils.replace(query,"+","|plus|");
						query = StringUtils.replace(query,"&","|amp|");
						query = StringUtils.replace(query,"%","|pct|");
						query = StringUtils.replace(query,"#","|hash|");
						query = StringUtils.replace(query,"\u00ae","|rights|");
						query = StringUtils.replace(query,"$","|dollar|");
					}
					sb.append(delimeter);
					sb.append(query);
					i++;
				}else{
					sb.append(delimeter);
					sb.append(str[i]);
				}
			}
		}
		return sb.toString();
	}
	private String setMgrURL(boolean ssl, String managerHostString) {
		String url = "";
		if ((managerHostString.length() > 0) && (managerHostString.indexOf(":") > 0)) {
			if (ssl) {
				enableSSL();
				url = "https://" + managerHostString;
			} else {
				url = "http://" + managerHostString;
			}
			if (userName != null) {
				url += "/final/servlet/com.eg.egDBCLIServlet?userName="+userName;
				if(fromClientSide != null){
					url += "&fromClientSide="+fromClientSide;
				}
			} else {
				url += "/final/servlet/com.eg.egDBCLIServlet";
				if(fromClientSide != null){
					url += "?fromClientSide="+fromClientSide;
				}
			}
		}
		return url;
	}
	/**
	 * Installs a JVM-wide default socket factory and hostname verifier, built from
	 * MyX509TrustManager and MyHostnameVerifier with no key managers, for every HttpsURLConnection
	 * opened afterwards. On failure it only prints a message, and the caller still builds an https
	 * URL.
	 */
	private void enableSSL() {
		EgCLISSL.getInstance();
		EgCLISSL.enableSSL();
		try {
			MyX509TrustManager trustManager = new MyX509TrustManager();
			KeyManager[] km = null;
			TrustManager[] tm = { trustManager };
			SSLContext ctx = SSLContext.getInstance("SSL");
			ctx.init(km,tm,new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
			HttpsURLConnection.setDefaultHostnameVerifier(new MyHostnameVerifier());
		} catch(Exception e) {
			System.out.println("Error : Problem in SSL Connection");
		}
	}
	/**
	 * Reads <Accounts_File_Dir>/<userID>.account, skipping blank lines and lines without "#". Each
	 * remaining line is split at its first "#", so "a#b#c" gives key "a" and value "b#c". Returns
	 * null when the file is missing or has no usable lines, which is why main checks for null.
	 */
	public ArrayList getUserAccount(String userID) {
		BufferedReader fin = null;
		String script = "";
		ArrayList accountInfoList = null;
		String accountFile = "", line = "";
		int index = 0;
		try {
			StringBuffer sb = new StringBuffer();	
			sb.append(Accounts_File_Dir);
			sb.append(separator);
			sb.append(userID);
			sb.append(suffix);
			accountFile = sb.toString();
			fin = new BufferedReader(new InputStreamReader(new FileInputStream(accountFile)));
			while ((line = fin.readLine()) != null){
				script = line.trim();
				if (script.length() == 0) continue;
				if ((index = script.indexOf("#")) == -1) continue;
				if (accountInfoList == null) {
					accountInfoList = new ArrayList();
				}
				accountInfoList.add(script.substring(0, index));
				accountInfoList.add(script.substring(index + 1));
			}
			fin.close();
		} catch(FileNotFoundException e){
			System.out.println("Invalid manager id");
		} catch(Exception e) {
			System.out.println();
			System.out.println("Exception occured while reading a/c info for the given manager.");
			System.out.println();
		} finally {
			try {
				if (fin != null)  fin.close();
			} catch(Exception e) {}
		}
		
		return accountInfoList;
	}
	/**
	 * Runs the command and collects its standard output lines, trimmed, with blank ones dropped.
	 * Returns null when there are no such lines or when anything throws. The process is destroyed
	 * before returning.
	 */
	public ArrayList executeCommand(String cmdString) {
		BufferedReader outputFile = null;
		Process process = null;
		String outputString = "";
		ArrayList resultList = null;
		try {
			process = Runtime.getRuntime().exec(cmdString);
			outputFile = new BufferedReader(new InputStreamReader(process.getInputStream()));
			while ((outputString = outputFile.readLine()) != null) {
				outputString = outputString.trim();
				if (outputString.length() == 0) continue;
				if (resultList == null) {
					resultList = new ArrayList();
				}
				resultList.add(outputString);
			}
			outputFile.close();
		} catch(Exception e){}
		if (process != null) {
			process.destroy();
			process = null;
		}
		return resultList;
	}

	/**
	 * True when os.name contains "win" in any letter case.
	 */
	public boolean isWindowsOS() {
		boolean isWindowsOS = false;
		if ((System.getProperty("os.name").toLowerCase().indexOf("win")) != -1) {
			isWindowsOS = true;
		}
		return isWindowsOS;
	}
}
