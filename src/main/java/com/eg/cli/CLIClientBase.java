/*
 * Runs one command against a manager servlet. Command-line tokens are parsed into the shared
 * Hashtable ht and merged with decrypted account entries from a per-manager file. That data
 * becomes an XML command or is paired with an input file, and is written as a serialized list over
 * HTTP or HTTPS. The serialized ArrayList reply is then printed, shown as a table or CSV, or
 * logged to a per-manager bulk log. doExecute must call initLog before populateArgs and
 * readCredentials, because both write to the logger, and the URL must be built before sendData.
 * doExecuteForREST takes the same path from a caller-supplied table and returns the reply list
 * instead of printing it.
 */
package com.eg.cli;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CLIClientBase 
{
	/**
	 * Shared parameter table holding lowercased option names from the command line (or the REST
	 * caller's map) plus the name/value pairs decrypted from the account file; every later step
	 * reads its inputs from here.
	 */
	private Hashtable ht;
	/**
	 * Directory of per-manager account files; populateArgs appends the managerid to form
	 * accountFileName, and readCredentials then appends CLIConfigInfo.suffix.
	 */
	private String fileDir= CLIConfigInfo.Accounts_File_Dir+CLIConfigInfo.separator;
	private String accountFileName= "";
	private String mgrIPWithPort="";
	private String mgrIP="";
	private String mgrURL="";
	/**
	 * Serialized XML command built by createXML or createXMLForREST and sent only when no file is
	 * given.
	 */
	private String xml="";
	private String element="";
	private String elementType="";
	private String action="";
	/**
	 * Filled by initErrorLog from the managerid entry and used both as the bulk log file prefix
	 * and in the hint printed after bulk results.
	 */
	private String mgrID="";
	private FileHandler fh = null;
	private FileHandler errFileHandler = null;
	private Logger logger = null;
	private Logger errLogger = null;
	/**
	 * Raw tokens; populateArgs pairs each "-name" token with the tokens that follow it.
	 */
	private ArrayList argsList = new ArrayList();


	/**
	 * Arrays.asList returns a fixed-size view, so the tokens are copied into a resizable ArrayList
	 * before being stored.
	 */
	public void setArgs(String[] argsArray){
		this.setArgs(new ArrayList(Arrays.asList(argsArray))); 
	}
	
	public void setArgs(ArrayList argsList){
		this.argsList = argsList; 
	}
	
	
	public void setElement(String element)
	{
		this.element = element;
	}
	
	public void setElementType(String elementType)
	{
		this.elementType = elementType;
	}
	
	public void setAction(String action)
	{
		this.action = action;
	}
	
	
	public String getElement()
	{
		return this.element;
	}
	
	public String getElementType()
	{
		return this.elementType;
	}
	
	public String getAction()
	{
		return this.action;
	}
	
	/**
	 * Runs the command in order: logging, argument parsing, account loading, an optional
	 * system-user check, URL setup, then either a file existence check or XML building, and
	 * finally sending. Each failing step prints its own message and returns at once.
	 */
	public void doExecute()
	{	
		initLog();//invocation of log
		// ht stays empty when argsList is null; a non-null list with no option token instead fails
		// inside populateArgs and returns false.
		if(!populateArgs()||ht==null || ht.size() == 0)
		{		
			return;
		}
		if(!readCredentials())
		{
			return;
		}		
		//check for "Allow all users to run CLI" allowed then no need to check for the current user login
		String allowallusers = (String)ht.get("allowallusers");
		
		
		// Only the exact value "no" turns the check on; a missing key or any other value, such as
		// "No" or "yes", skips it.
		if(allowallusers == null || !allowallusers.equals("no"))
		{
			//don't do any checks
		}
		else if(!isValidSysLogin())
		{
			System.out.println("Error : Current user authentication failed for this command.");
			return;
		}
			
		// setMgrURL reads mgrIPWithPort, so setMgrIPWithPort has to run first.
		setMgrIPWithPort();
		setMgrIP();
		setMgrURL(isHttpsEnabled());
		// With a -file option the existing file is sent as it is and no XML is built; only its
		// existence is checked here, while its element and action are compared in sendData.
		if(ht.containsKey("file"))
		{
			String sourceFile = (String)ht.get("file");
			File file = new File(sourceFile);
	    	if(!file.exists()) 
	    	{
	    		System.out.println("Error : File does not exist");
	    		return;
			}
		}
    	else
		{
			if(!createXML())
			{
				return;
			}
		}
		// The boolean result of sendData is not checked, so closeLogs runs whether or not the send
		// succeeded.
		sendData();
		closeLogs();	
	}

	/**
	 * Compares the systemuser entry, case-sensitively, with the JVM's user.name property;
	 * doExecute calls it only when allowallusers is "no".
	 */
	private boolean isValidSysLogin(){
		//check for current user valid or not
		String inputSysUser = (String)ht.get("systemuser");
		String loggedUser = System.getProperty("user.name");
		if(!inputSysUser.equals(loggedUser))
		{
			return false;
		}		
		return true;
	}
	
	//function to close all logs
	private void closeLogs()
	{
		// Logger.getLogger returns the same named logger on every call, so the handlers are
		// detached as well as closed; otherwise a later run in the same JVM would still hold the
		// closed handlers.
		if(fh != null){
			fh.close();
			logger.removeHandler(fh);
		}
		if(errFileHandler != null){
			errFileHandler.close();
			errLogger.removeHandler(errFileHandler);
		}
	}
	

	//function to initialize java logs
	private void initLog(){
		String propFile = CLIConfigInfo.CLI_Install_Dir+CLIConfigInfo.separator+"lib"+CLIConfigInfo.separator+"eGCLILog.properties";
		String logDir = CLIConfigInfo.CLI_Install_Dir+CLIConfigInfo.separator+"logs"+CLIConfigInfo.separator; 
		System.setProperty("java.util.logging.config.file", propFile);

		File dir = new File(logDir);
		int limit = 2000000; // 2 Mb
		int numLogFiles = 5;
		boolean append = true;
		if (!dir.isDirectory()){
			dir.mkdirs();
		}
		try{
			// %g is replaced by the rotation generation, so output rotates across CLILog0.log to
			// CLILog4.log, each up to 2,000,000 bytes, with CLILog0.log the current file.
			fh = new FileHandler(logDir+ "CLILog%g.log", limit, numLogFiles, append);
		}
		catch(Exception e){
		      System.out.println("Problem while initiating logger : "+e);
		}
		fh.setFormatter(new CLILogFormatter());
		logger = Logger.getLogger("CommonErrorLog");
		logger.addHandler(fh);
		logger.setLevel(Level.INFO);

	}

	
	//function to initialize java logs
	private void initErrorLog(){
		String propFile = CLIConfigInfo.CLI_Install_Dir+CLIConfigInfo.separator+"lib"+CLIConfigInfo.separator+"eGCLILog.properties";
		String logDir = CLIConfigInfo.CLI_Install_Dir+CLIConfigInfo.separator+"logs"+CLIConfigInfo.separator; 
		System.setProperty("java.util.logging.config.file", propFile);

		File dir = new File(logDir);
		int limit = 2000000; // 2 Mb
		int numLogFiles = 2;
		boolean append = true;
		
		// Without a managerid entry, mgrID stays "" and the files become Log0.log and Log1.log.
		if(ht!=null && ht.containsKey("managerid")){
			mgrID = (String)ht.get("managerid");
		}
		
		if (!dir.isDirectory()){
			dir.mkdirs();
		}
		try{
			errFileHandler = new FileHandler(logDir+ mgrID+"Log%g.log", limit, numLogFiles, append);
		}
		catch(Exception e){
		      System.out.println("Problem while initiating errLogger : "+e);
		}
		errFileHandler.setFormatter(new CLILogFormatter());
		errLogger = Logger.getLogger("BulkErrorLog");
		errLogger.addHandler(errFileHandler);
	}


	
	/**
	 * Rebuilds ht from argsList. A token that starts with "-" and is longer than one character
	 * begins a new option, and the tokens after it are joined with single spaces as its value; the
	 * option name loses its "-" and is lowercased. For example, "-element ExternalAgent -nick my
	 * host" gives element=ExternalAgent and nick="my host".
	 */
	private boolean populateArgs()
	{
		logger.log( Level.INFO,"NewLine");
		logger.log( Level.INFO,"LogTime");
		logger.log( Level.INFO,"NewLine");
    	logger.log( Level.INFO, argsList.toString());
		ht = new Hashtable();
		boolean status = true;
		try { 
		    if (argsList != null)
		    {
		        String param = "";
		        String value = "";
		        for (int a=0;a<argsList.size();a++)
		        {
		        	String arg = (String)argsList.get(a);
		            if (arg.startsWith("-") && arg.length()>1)
		            {
		                // A pending option is stored, when the next option begins, only if it has
		                // a value, so "-a -b x" drops a. Tokens before the first option are
		                // gathered under the empty name and then discarded. A lone "-" counts as a
		                // value token.
		                if (param.length()>0 && value.length()>0)
		                    ht.put(param.substring(1).toLowerCase(),value);
		                param=arg;
		                value="";
		            } 
		            else if (value.length()==0)	
		            	value=arg;
		            else
		                value=value+" "+arg;
		        }
		        // The last option is stored even with an empty value; a trailing "-x" gives x="",
		        // which createXML later rejects. If no option appears at all, param is "" and
		        // substring(1) throws, and the catch reports that as an argument error.
		        ht.put(param.substring(1).toLowerCase(),value);
		    }
		    
		    if(ht.containsKey("managerid"))
		    {
		    	// Without a managerid, accountFileName stays "" and readCredentials opens a path
		    	// made of the suffix alone.
		    	accountFileName = fileDir+ht.get("managerid");
		    }
		}
		catch(Exception e)
		{
			System.out.println("Error : Error in command arguments. Please try again.");
			logger.log( Level.INFO,"NewLine");
			logger.log( Level.SEVERE,"Error : Error in command arguments. Please try again.",e);
			status = false;
		}
		
		return status;
	}
	
	private void setMgrIPWithPort()
	{
		mgrIPWithPort = ht.get("mgrip")+":"+ht.get("mgrport");
	}
		
	private void setMgrIP()
	{
		mgrIP = (String)ht.get("mgrip");
	}
	
	/**
	 * Only "true" or "yes", in any letter case, turn on HTTPS; an absent, empty or other value
	 * means plain HTTP.
	 */
	private boolean isHttpsEnabled()
	{
		boolean isSSL = false;
		String str_ssl =(String) ht.get("ssl");
		if(str_ssl!=null && str_ssl.length()>0)
		{
			if(str_ssl.equalsIgnoreCase("true") || str_ssl.equalsIgnoreCase("yes"))
			{
				isSSL = true;
			}
		}
		
		return isSSL;
	}
	
	private void setMgrURL()
	{
		setMgrURL(false);
	}
	
	private void setMgrURL(boolean isSSL)
	{
		if(mgrIPWithPort.length()>0 && mgrIPWithPort.indexOf(":")>0)
		{
			if(isSSL)
			{
				// HttpsURLConnection takes the default socket factory and hostname verifier when a
				// connection is created, so they must be installed here, before sendData opens its
				// connection.
				enableSSL();
				mgrURL = "https://";
			}
			else
				mgrURL = "http://";
			
			mgrURL = mgrURL+mgrIPWithPort+"/final/servlet/com.eg.FileReceiver";
		}
	}
	
	//SSL ENABLING CODE
	private void enableSSL()
	{
		EgCLISSL.getInstance();
		EgCLISSL.enableSSL();
		try
		{
			MyX509TrustManager tm = new MyX509TrustManager();
			KeyManager[] kms = null;
			TrustManager[] trustManagers = new TrustManager[] { tm };
			SSLContext sslContext = SSLContext.getInstance("SSL");            	
			sslContext.init(kms,trustManagers,new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());	      
			HttpsURLConnection.setDefaultHostnameVerifier(new MyHostnameVerifier()); 
		    
		} catch (Exception e) {		 		
			System.out.println("Error : Problem in SSL Connection");
			logger.log( Level.INFO,"NewLine");
			logger.log( Level.SEVERE,"Error : Problem in SSL Connection",e);
		}
	}
	
	
	/**
	 * Reads the account file as UTF-8 and merges each "name#value" line into ht, decrypting both
	 * halves with CLIConfigInfo.AESdecrypt. Empty lines are skipped, and a line with no '#' or
	 * with '#' as its first character is ignored. Any exception, including a missing file or a
	 * failed decrypt, prints the account error and returns false.
	 */
	private boolean readCredentials()
	{
		String line = "";
		String decryptedLine = "";
		try
		{
			BufferedReader br = null;
				br =new BufferedReader(new InputStreamReader(new FileInputStream(accountFileName+CLIConfigInfo.suffix), "UTF-8"));

		    line = br.readLine();			   
			if(line!=null)
			{
			    // A leading byte-order mark (U+FEFF) survives UTF-8 decoding as a character, so it
			    // is stripped from the first line only; otherwise the first key would begin with
			    // it.
			    char[] chars = line.toCharArray();
			    if (chars.length != 0) {
			        final char BOM = 0xFEFF;

			      if (chars[0] == BOM) {
			            // Found a BOM!
			            // Chop if off so line content is exactly as expected
			            line = line.substring(1);
			      }			      
			    }			   
			}
			while(line!=null)
			{
				if(line.length()==0)
				{
					line = br.readLine();
					continue;
				}
				// The line is split at the first '#', so a value may contain '#' but a key may
				// not; both halves are trimmed before decrypting.
				int index = line.indexOf("#");
				if(index>0)
				{
					ht.put(CLIConfigInfo.AESdecrypt(line.substring(0,index).trim()),CLIConfigInfo.AESdecrypt(line.substring(index+1).trim()));
				}
				line = br.readLine();
			}
			return true;
		}
		catch(Exception e)
		{
			System.out.println("Error : Problem while retrieving account information");
			System.out.println("Possible reason : The manager ID may not exist or invalid");
			logger.log( Level.INFO,"NewLine");
			logger.log( Level.SEVERE,"Error : Problem while retrieving account information",e);
			return false;
		}
		
	}
	
	/*
	<elementName action="actionName">
	<elementType>
	<pName1>pValue1</pName1>
	<pName2>pValue2</pName2>
	.
	.
	.
	<pNameN>pNameN</pNameN>
	</elementType> 
	</elementName>
	
	*/
	private boolean createXML()
	{
		
		String root = getElement();
		String action = getAction();
		logger.log( Level.INFO,"NewLine");
		logger.log( Level.INFO,"root :"+root+"  action :"+action);
		boolean status = true;
		// Entries whose names appear in this list are left out of the parameter nodes; any other
		// key, csvformat included, becomes a node.
		List params = new ArrayList();
		params.add("element");
		params.add("action");
		params.add("user");
		params.add("pwd");
		params.add("mgrip");
		params.add("mgrport");
		params.add("ssl");
		params.add("managerid");
		params.add("eguser");
		params.add("systemuser");
		params.add("allowallusers");
		params.add("secmgrip");
		params.add("secmgrport");
		params.add("secssl");
		
		try
		{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();		    
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();		    
			Document doc = dBuilder.newDocument();			
			Element rootElement = doc.createElement(root);		    
			doc.appendChild(rootElement);		    
			rootElement.setAttribute("action", action);
						
			Element child = doc.createElement(getElementType());
			Element node = null;
			String pName = "";
			String pValue = "";
							
			rootElement.appendChild(child);
			Iterator<String> itr = ht.keySet().iterator();
				
			while(itr.hasNext())
			{	    			
				pName = itr.next();				    
				if(params.contains(pName))
					continue;
				pValue = (String)ht.get(pName);				    
				// An option given without a value stops the build with an error rather than
				// producing an empty node.
				if(pValue.length()==0)
				{
					System.out.println("Error : Parameter "+pName+" does not hold a value.");
					return false;
				}		    		
				// createElement throws a DOMException for a name that is not a legal XML name,
				// such as one starting with a digit, and the catch reports that as a failed
				// command.
				node = doc.createElement(pName);			
				node.appendChild(doc.createTextNode(pValue));				 
				child.appendChild(node);				
			}
					
			
			TransformerFactory transformerFactory = TransformerFactory.newInstance();		
						
			Transformer transformer = transformerFactory.newTransformer();			
			DOMSource source = new DOMSource(doc);			    
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();          
            StreamResult result = new StreamResult(baos);
            // The Transformer's default output encoding for XML is UTF-8, which matches the
            // charset used to decode the buffer.
            transformer.transform(source, result);
            xml = baos.toString("UTF-8");
            
			logger.log( Level.INFO,"NewLine");
			logger.log( Level.INFO,"XML :"+xml);
			
		}
		catch(Exception e)
		{
			System.out.println("Error : Unable to execute the command. please try again.");
			logger.log( Level.INFO,"NewLine");
			logger.log( Level.SEVERE,"Error : Unable to execute the command. please try again.");
			logger.log( Level.INFO,"NewLine");
			logger.log( Level.SEVERE,"Problem in command execution--Command to XML converion",e);
			status = false;
		}	
		return status;
	}
	
	/**
	 * Opens a connection to mgrURL and writes one serialized ArrayList: a Hashtable with user,
	 * password and content kind (plus filetype for files), followed by the XML string or the
	 * file's non-empty lines. It then reads one serialized ArrayList reply and prints or logs it
	 * according to the action and the content kind. It returns false on connection, validation or
	 * reply errors.
	 */
	private boolean sendData()
	{
		String contentType = "";
		String fileType = "";
			
		URL url =null;
		HttpURLConnection urlconnection = null;
		
		try
		{
			url = new URL(mgrURL);
			urlconnection = (HttpURLConnection)url.openConnection();
			urlconnection.setDoOutput(true);
			urlconnection.setDoInput(true);
			urlconnection.setRequestProperty("Content-Type","text/xml;charset=UTF-8");
			
			ObjectOutputStream opstream = new ObjectOutputStream(urlconnection.getOutputStream());
			// eguser, when present, is used as the login instead of user.
			String user = (String)ht.get("eguser");
			if(user==null)
				user = (String)ht.get("user");
			String pwd = (String)ht.get("pwd");
			
			//Feching the fileType
			
			Hashtable h = new Hashtable();
			h.put("user",user);
			h.put("password",pwd);
			
			if(ht.containsKey("file"))
			{
				contentType = "file";
				
				String filePath = (String)ht.get("file");
				if(filePath!=null)
				{
					filePath = filePath.toLowerCase();
					// The file type comes from the extension alone, ignoring case; any other
					// extension leaves fileType "", so isValidFile compares the command against an
					// empty element and action.
					if(filePath.endsWith(".xml"))
					{
						fileType = "xml";
					}
					else if(filePath.endsWith(".csv"))
					{
						fileType = "csv";
					}
				}
				
				h.put("content",contentType);
				h.put("filetype",fileType);
			}
			else
			{
				contentType = "string";
				h.put("content",contentType);
			}
						
			
			ArrayList sendObj = new ArrayList();
			
			//sending user name & pwd
			sendObj.add(h);
			
			
			if(contentType.equalsIgnoreCase("string"))
			{
				//sending xml
				sendObj.add(xml);
				
				opstream.writeObject(sendObj);
			}
			else
			{
				String filePath = (String)ht.get("file");
				
				//reading file content
				ArrayList fileContentList = readFile(filePath);
				
				//sending file content
				sendObj.add(fileContentList);
				
				// The ObjectOutputStream constructor has already written its stream header, but a
				// mismatch returns before any object is written.
				if(!isValidFile(filePath,fileType,fileContentList))
				{
					System.out.println("Error : The command does not match with file.");
					logger.log( Level.INFO,"NewLine");
					logger.log( Level.SEVERE,"Error : The command does not match with the uploded file's element and/or action values.");
					return false;
				}
				
				/*
				 * sending csv or xml file content present in fileContentList 
				 * */
				opstream.writeObject(sendObj);
			}
			opstream.flush();
			opstream.close();	
		}
		catch(Exception e)
		{
			System.out.println("Error : Problem while connecting with manager");
			logger.log( Level.INFO,"NewLine");
			logger.log( Level.SEVERE,"Error : Problem while connecting with manager",e);
			return false;
		}
		try
		{
			
			ArrayList outputObj = new ArrayList();
			ObjectInputStream obstream = null;		
			obstream = new ObjectInputStream(urlconnection.getInputStream());		
			// ObjectInputStream accepts a filter only before the first read, so it is set ahead of
			// readObject; the filter decides which classes the reply may contain.
			obstream.setObjectInputFilter(ConnectionThread.REPLY_FILTER);
			// getInputStream completes the request and waits for the response; an HTTP error
			// status makes it throw, which is reported as a problem in the manager.
			outputObj = (ArrayList)obstream.readObject();			
			
			if(outputObj != null)
			{
				if(contentType.equalsIgnoreCase("string"))
				{
					// action is the field set through setAction, not the ht entry. For show and
					// showPolicyDetails, a first item containing "~Hash~" marks a tabular reply;
					// otherwise the first item is printed as a message.
					if(action.equals("show")){
						if(outputObj.get(0).toString().indexOf("~Hash~")==-1){
							System.out.println(outputObj.get(0));
						}
						else if(outputObj.get(0).toString().indexOf("~Hash~")!=-1){
							ArrayList tabularList = outputObj;
							CLIValidator validator = new CLIValidator();
							if(ht.containsKey("csvformat") && ((String)ht.get("csvformat")).equalsIgnoreCase("yes")){
								validator.showInCSVFormat(tabularList);
								// With csvformat yes, the process exits with status 1 right after
								// the CSV is printed, so the tabular view and closeLogs are
								// skipped.
								System.exit(1);
							}
							validator.showInTabularFormat(tabularList);							
						}
					}					
					else if(action.equals("showPolicyDetails"))
					{
						if(outputObj.get(0).toString().indexOf("~Hash~")==-1){
							System.out.println(outputObj.get(0));
						}
						else if(outputObj.get(0).toString().indexOf("~Hash~")!=-1){
							ArrayList tabularList = outputObj;
							CLIValidator validator = new CLIValidator();
							if(ht.containsKey("csvformat") && ((String)ht.get("csvformat")).equalsIgnoreCase("yes")){
								validator.showInCSVFormat(tabularList);
								System.exit(1);
							}
							validator.showInTabularFormat(tabularList);							
						}
					}	
					else	
					{
						/////FOR NORMAL COMMANDS/////
						for(int a=0;a<outputObj.size();a++)
						{
							System.out.println(outputObj.get(a));
							logger.log( Level.INFO,"NewLine");
							logger.log( Level.INFO,outputObj.get(a).toString());
						}
					}
				
				}
				else
				{
					/////FOR BULK COMMANDS///// manage error log for bulk commands
					String delim = "@#@";
					initErrorLog();
					// In a bulk reply, item 0 is a summary and each later item is a record. The
					// first line of each record is dropped on screen but kept in the log; for
					// example, "row 3\nbad ip" prints "bad ip".
					if(outputObj.size()>1)
					{
						errLogger.log( Level.INFO,"NewLine");
						errLogger.log( Level.INFO,"NewLine");
						errLogger.log( Level.INFO,"LogTime");
						errLogger.log( Level.INFO,"NewLine");
						String info = "Please check the <eGCLI_Install_Dir>/logs/"+mgrID+"Log0.log file for more details";
					
						System.out.println(outputObj.get(0));
						System.out.println();
						errLogger.log( Level.INFO,"NewLine");
						errLogger.log( Level.INFO,delim+outputObj.get(0).toString());
					
						
						for(int i=1;i<outputObj.size();i++)
						{
							String outputStr = outputObj.get(i).toString(); 
							System.out.println(outputStr.substring(outputStr.indexOf("\n")+1));
							errLogger.log( Level.INFO,"NewLine");
							errLogger.log( Level.INFO,delim+outputStr);
						}
						System.out.println();
						System.out.println(info);
					}
					else if(outputObj.size()==1)
					{
						// A single-item bulk reply goes to the common log rather than the bulk
						// log.
						System.out.println(outputObj.get(0));
						logger.log( Level.INFO,"NewLine");
						logger.log( Level.INFO,outputObj.get(0).toString());
					}
				
				}
			}
			if(obstream != null)
			{
				obstream.close();
			}
		}
		catch(Exception e)
		{
			System.out.println("Error : Problem in command execution in manager");
			System.out.println("Possible reason : Error in command or File");
			logger.log( Level.INFO,"NewLine");
			logger.log( Level.SEVERE,"Problem in manager, while executing the command or parsing the file",e);
			return false;
		}		
				
		return true;
	}
	
	
	

	/*
	 * Function to check that the element & action in the command match the file
	 * */
	private boolean isValidFile(String filePath,String fileType,ArrayList fileContentList){
		
		boolean isValidFile = false;
		String element = getElement();
		String action = getAction();
		String fileElement = "";
		String fileAction = "";
		
		if(fileType.equalsIgnoreCase("xml")){//checking parsability of xml
			try{
			    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			    // keep external entities and DTDs out of the parse
			    dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			    dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			    dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			    dbFactory.setExpandEntityReferences(false);
			    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			    Document doc = dBuilder.parse(filePath);
			    Element docElem = doc.getDocumentElement();
			    fileElement = docElem.getTagName(); 
			    fileAction = docElem.getAttribute("action");
			}
			catch(Exception e){//if cannot parse the file
				logger.log( Level.INFO,"NewLine");
				logger.log( Level.SEVERE,"Error : Unable to read / parse the XML file.");
			}
		}
		else if(fileType.equalsIgnoreCase("csv")){
			String inputStream = "";
			if(fileContentList.size()>1)
			{
				inputStream = (String)fileContentList.get(1);
				int index = inputStream.indexOf(",");
				if(index>-1){
					fileElement = inputStream.substring(0,index);
					fileAction = inputStream.substring(index+1);
				}
			}
		}
		if(element.equalsIgnoreCase(fileElement) && action.equalsIgnoreCase(fileAction))
			isValidFile = true;
			
		return isValidFile;
	}
	/*
	 * Function to read the file
	 * */
	private ArrayList readFile(String filePath){
		ArrayList fileContentList = new ArrayList();
		InputStreamReader isr = null;
		BufferedReader br = null;
		try 
		{ 
			isr =new InputStreamReader(new FileInputStream(filePath), "UTF-8");	        	
			
			br = new BufferedReader(isr); 
			String tempString = br.readLine();
			
			 if(tempString!=null)
				{
					char[] chars = tempString.toCharArray();
				    if (chars.length != 0) {
				        final char BOM = 0xFEFF;

				      if (chars[0] == BOM) {
				            // Found a BOM!
				            // Chop if off so line content is exactly as expected
				        	tempString = tempString.substring(1);
				      }			      
				    }
				}
			 
			while(tempString !=null)
			{
				// Empty lines are dropped, so list indexes count non-empty lines only; a line of
				// spaces is kept.
				if(!tempString.equals("") && tempString.length()>0)
					fileContentList.add(tempString);
				tempString = br.readLine();
			}
		} 
		catch(Exception ex) 
		{ 
			//decides reading of non UTF-8 file
			logger.log( Level.INFO,"NewLine");
			logger.log( Level.INFO,"File reading in non UTF-8 mode",ex);
			
			try
			{
				isr =new InputStreamReader(new FileInputStream(filePath));
				br = new BufferedReader(isr); 
				String tempString = br.readLine();
				while(tempString !=null)
				{
					if(!tempString.equals("") && tempString.length()>0)
						fileContentList.add(tempString);
					tempString = br.readLine();
				}
			}
			catch(Exception ex1) 
			{ 
				logger.log( Level.INFO,"NewLine");
				logger.log( Level.SEVERE,"Problem while reading the file",ex1);
			}
			 
		} 
		
		//closing the file
		try 
		{
			// Closing the BufferedReader also closes the wrapped reader, so the second close has
			// no further effect.
			if(br!=null){
				br.close();
			}
			if(isr!=null){
				isr.close();
			}
		} 
		catch(Exception e) 
		{}
		return fileContentList;
	}
	

	private void setAccountFileName(){
		
		if(ht.containsKey("managerid"))
		{
			accountFileName = "C:/eGurkha/eGCLI/account/"+ht.get("managerid");
		}
		System.out.println("accountFileName: "+accountFileName);
	}
	
	
	/////REST CODE
	public ArrayList doExecuteForREST(Hashtable hashTable)
	{
		if(hashTable==null ){
			return new ArrayList();
		}
		ht = hashTable;
		initLog();
		
		String element = (String)ht.get("element");
		String elementType="Agent";
		String action = (String)ht.get("action");
		
		setElement(element);
		if(element.equalsIgnoreCase("UserMgmt"))
		{
			elementType="User";
		}
		else if(element.equalsIgnoreCase("Zone") || element.equalsIgnoreCase("Group"))
		{
			elementType="Element";
		}
		setElementType(elementType);
		setAction(action);
		
		String mgrUserName = ht.get("mgrUserName").toString();
		String mgrPwd = ht.get("mgrPassword").toString();
		// The password is removed before createXMLForREST so that it does not become a parameter
		// node; mgrUserName, managerhost, managerport and fileType are not reserved there and do
		// become nodes.
		ht.remove("mgrPassword");
		
		// The XML is built even when a file list is later sent; sendDataForREST uses it only when
		// the fileType and fileContentList pair is absent.
		createXMLForREST();
		
		String mgrip = ht.get("managerhost").toString();
		String mgrport = ht.get("managerport").toString();
		String mgrIPWithPort = mgrip+":"+mgrport;
		
		String ssl = ht.get("ssl").toString(); 
		
		String finalURL = "";
		if(mgrIPWithPort.length()>0 && mgrIPWithPort.indexOf(":")>0)
		{
			String mgrURL;
			// Only the exact lowercase "true" enables HTTPS here, unlike isHttpsEnabled, which
			// also takes "yes" in any case.
			if(ssl.equals("true"))
			{
				enableSSL();
				mgrURL = "https://";
			}
			else
				mgrURL = "http://";
			
			finalURL = mgrURL+mgrIPWithPort+"/final/servlet/com.eg.FileReceiver";
		}
		
        ArrayList returnList = sendDataForREST(finalURL, mgrUserName, mgrPwd);
        closeLogs();
        return returnList;
    		
	}
	
	/**
	 * Builds the same document layout as createXML, with a shorter reserved list that also skips
	 * fileContentList. It does not log the resulting XML.
	 */
	private boolean createXMLForREST()
	{
		
		String root = getElement();
		String action = getAction();
		boolean status = true;
		List params = new ArrayList();
		params.add("element");
		params.add("action");
		params.add("user");
		params.add("pwd");
		params.add("mgrip");
		params.add("mgrport");
		params.add("ssl");
		params.add("managerid");
		params.add("fileContentList");
		
		try
		{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();		    
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();		    
			Document doc = dBuilder.newDocument();			
			Element rootElement = doc.createElement(root);		    
			doc.appendChild(rootElement);		    
			rootElement.setAttribute("action", action);
						
			Element child = doc.createElement(getElementType());
			Element node = null;
			String pName = "";
			String pValue = "";
							
			rootElement.appendChild(child);
			Iterator<String> itr = ht.keySet().iterator();
				
			while(itr.hasNext())
			{	    			
				pName = itr.next();				    
				if(params.contains(pName))
					continue;
				pValue = (String)ht.get(pName);				    
				if(pValue.length()==0)
				{
					System.err.println("Error : Parameter "+pName+" does not hold a value.");
					return false;
				}		    		
				node = doc.createElement(pName);			
				node.appendChild(doc.createTextNode(pValue));				 
				child.appendChild(node);				
			}
					
			
			TransformerFactory transformerFactory = TransformerFactory.newInstance();		
						
			Transformer transformer = transformerFactory.newTransformer();			
			DOMSource source = new DOMSource(doc);			    
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();          
            StreamResult result = new StreamResult(baos);
            transformer.transform(source, result);
            xml = baos.toString("UTF-8");
            
		}
		catch(Exception e)
		{
			System.out.println("Error : Unable to execute the command. please try again.");
			status = false;
		}	
		return status;
	}
	
	/**
	 * Uses the same wire format as sendData, with the given URL and credentials. A file request is
	 * chosen only when ht holds both fileType and fileContentList, and the list is taken from ht
	 * rather than read from disk. Errors are added to the returned list as strings instead of
	 * being printed.
	 */
	private ArrayList sendDataForREST(String finalURL,String mgrUserName, String mgrPwd)
	{
		ArrayList returnList = new ArrayList();
		
		String contentType = "";
		String fileType = "";
			
		URL url =null;
		HttpURLConnection urlconnection = null;
		
		try
		{
			url = new URL(finalURL);
			urlconnection = (HttpURLConnection)url.openConnection();
			urlconnection.setDoOutput(true);
			urlconnection.setDoInput(true);
			urlconnection.setRequestProperty("Content-Type","text/xml;charset=UTF-8");
			
			ObjectOutputStream opstream = new ObjectOutputStream(urlconnection.getOutputStream());
			
			//Feching the fileType
			
			Hashtable h = new Hashtable();
			h.put("user",mgrUserName);
			h.put("password",mgrPwd);
			
			if(ht.containsKey("fileType") && ht.containsKey("fileContentList"))
			{
				contentType = "file";
				
				fileType = ht.get("fileType").toString();
				
				h.put("content",contentType);
				h.put("filetype",fileType);
			}
			else
			{
				contentType = "string";
				h.put("content",contentType);
			}
						
			
			ArrayList sendObj = new ArrayList();
			
			//sending user name & pwd
			sendObj.add(h);
			
			
			if(contentType.equalsIgnoreCase("string"))
			{
				//sending xml
				sendObj.add(xml);
				
				opstream.writeObject(sendObj);
			}
			else
			{
				//reading file content
				ArrayList fileContentList = (ArrayList)ht.get("fileContentList");
				
				//sending file content
				sendObj.add(fileContentList);
				
				// The path passed is empty, so for xml the parser has no file to read; for csv the
				// list's second line is compared. The result is only logged, and the object is
				// written afterwards either way.
				if(!isValidFile("",fileType,fileContentList))
				{
					System.err.println("Error : The command does not match with file.");
					logger.log( Level.INFO,"NewLine");
					logger.log( Level.SEVERE,"Error : The command does not match with the uploded file's element and/or action values.");
					
				}
				
				/*
				 * sending csv or xml file content present in fileContentList 
				 * */
				opstream.writeObject(sendObj);
				System.out.println(">>REST-CLI object opstream written");
			}
			opstream.flush();
			opstream.close();	
		}
		catch(Exception e)
		{
			String errMsg = "Error : Problem while connecting with manager";
			e.printStackTrace();
			returnList.add(errMsg);
			return returnList;
		}
		try
		{
			
			ArrayList outputObj = new ArrayList();
			ObjectInputStream obstream = null;		
			obstream = new ObjectInputStream(urlconnection.getInputStream());		
			obstream.setObjectInputFilter(ConnectionThread.REPLY_FILTER);
			outputObj = (ArrayList)obstream.readObject();			
			
			if(outputObj != null)
			{
				if(contentType.equalsIgnoreCase("string"))
				{
					
					System.out.println(">>REST-CLI result list:"+outputObj.size());
					if(action.equals("show")){
						if(outputObj.get(0).toString().indexOf("~Hash~")==-1){
							// A non-tabular show reply is returned as a single item prefixed with
							// "Error : ".
							returnList.add("Error : "+outputObj.get(0).toString());
						}
						else if(outputObj.get(0).toString().indexOf("~Hash~")!=-1){
							returnList = outputObj;
						}
					}					
					else if(action.equals("showPolicyDetails"))
					{
						if(outputObj.get(0).toString().indexOf("~Hash~")==-1){
							returnList.add("Error : "+outputObj.get(0).toString());
						}
						else if(outputObj.get(0).toString().indexOf("~Hash~")!=-1){
							returnList = outputObj;
						}
					}	
					else	
					{
						/////FOR NORMAL COMMANDS/////
						returnList = (ArrayList)outputObj.clone();
					}
				
				}
				else
				{
					/////FOR BULK COMMANDS///// manage error log for bulk commands
					initErrorLog();
					if(outputObj.size()>1)
					{
						returnList = outputObj;
						System.out.println(">>REST-CLI bulk result list:"+outputObj.size());
					}
					else if(outputObj.size()==1)
					{
						returnList.add(outputObj.get(0).toString());
						System.out.println(">>REST-CLI result list:"+outputObj.size());
					}
				
				}
			}
			if(obstream != null)
			{
				obstream.close();
			}
		}
		catch(Exception e)
		{
			returnList.add("Error : Problem in command execution in manager");
			System.out.println(e);
			e.printStackTrace();
		}		
				
		return returnList;
		
	}
	
	
	/**
	 * Builds a fixed argument list, then calls populateArgs and sendData directly, without
	 * doExecute's logging, account and URL steps.
	 */
	public static void main(String[] args) {
		CLIClientBase cliClient = new CLIClientBase();
		ArrayList list = new ArrayList();
		list.add("-element");
		list.add("ExternalAgent");
		list.add("-action");
		list.add("add");
		list.add("-ip");
		list.add("2.3.4.5");
		list.add("-nick");
		list.add("asdf");
		cliClient.setArgs(list);
		cliClient.populateArgs();
		cliClient.sendData();
	}

}
