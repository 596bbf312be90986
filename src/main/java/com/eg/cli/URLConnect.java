/*
 * Opens a POST connection to a manager servlet built from the IP, port, SSL flag and servlet name
 * given to the setters, which must be called before connect. The connection and one request object
 * go to a ConnectionThread, and connect waits up to one minute for that thread to finish. connect
 * fills resultData with either the thread's data or an error message. getLoginStatus reads the
 * first entry, and disconnect closes the connection and forgets it.
 */
package com.eg.cli;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class URLConnect{
	private String IP = null;

	private String port = null;

	private boolean isSSLEnabled = false;

	private String servlet = null;

	private Object params = null;

	private ArrayList resultData = new ArrayList();

	private HttpURLConnection connection=null;

	public URLConnect(){
	}

	public void setManagerIP(String IP){
		this.IP = IP;
	}

	public void setManagerPort(String port){
		this.port = port;
	}

	public void setSSLEnabled(boolean isSSLEnabled){
		this.isSSLEnabled = isSSLEnabled;
	}

	public void setServerFile(String servlet){
		this.servlet = servlet;
               
	}

	public void setResource(Object params){
		this.params = params;
	}

	/**
	 * Runs only when SSL is on and before the HTTPS URL is opened, so the default socket factory
	 * and hostname verifier are in place for that connection; setup failures are printed and the
	 * connection is still attempted.
	 */
	private void enableSSL() {
		// Apply the CLI's SSL settings, then install the trust manager and
		// hostname verifier used by all HTTPS connections.
		EgCLISSL.getInstance();
                EgCLISSL.enableSSL();

                try {
                        KeyManager[] km=null;
                        TrustManager[] tm = {new MyX509TrustManager ()};
                        SSLContext sc = SSLContext.getInstance("SSL");
                        sc.init(km, tm, new SecureRandom());
                        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                        HttpsURLConnection.setDefaultHostnameVerifier( new MyHostnameVerifier () );
                }
                catch (Exception e) {
                        e.printStackTrace();
                }
        }    
	/**
	 * This connects to the manager and recives the result returned.
	 */
	public void connect(){
		try{
			StringBuffer url=new StringBuffer();
			
				if(isSSLEnabled){
					enableSSL();
					url.append("https");
				}else{
					url.append("http");
				}
				
				url.append("://");
				url.append(IP);
				url.append(":");
				url.append(port);
				url.append("/final/servlet/com.eg.");
				url.append(servlet);
				URL obj=new URL(url.toString());
				connection=(HttpURLConnection)obj.openConnection();
				// For outbound communication - 'outbound communication' is from the
				// perspective of this client
				connection.setDoOutput(true);
				connection.setDoInput(true);
				
				connection.setRequestMethod("POST");

				connection.setRequestProperty("Content-Type", "text/plain;charset=UTF-8");
				Object objs[]={params};
				ArrayList list=new ArrayList();
				ConnectionThread sthread=new ConnectionThread(connection,true,null,list,objs);
						
				// On timeout the connection is closed and the error text is appended to whatever
				// resultData already holds.
				if (checkForTimeout(sthread)){
    				this.resultData=sthread.data;
    			}else{
    				disconnect();
    				resultData.add("Problem in communicating with the manager !");
    			}
		}catch(Exception e){
			
		}	
	}

   /**
    * Sleeps in 250 ms steps and checks the thread's done flag after each; the last step is
    * shortened so the wait never passes 60000 ms. After 240 full steps the thread is interrupted
    * and stopped, and false is returned.
    */
   private boolean checkForTimeout(ConnectionThread sthread){
   			long period=250;
   			long timeoutLimit=1000*60 ;
   			long periodPassed=0;
   			long waitPeriod=period;
   			while(true){
   				suspendForPeriod(waitPeriod);
   				if(sthread.done){
   					return true;
   				}else{
   					periodPassed+=waitPeriod;
   					if(periodPassed>=timeoutLimit){
   						sthread.interrupt();
   						Thread.yield();
						sthread.stop();
   						return false;
		    	}
   					
   					waitPeriod=period;
   					if(timeoutLimit-periodPassed<waitPeriod){
   						waitPeriod=timeoutLimit-periodPassed;
   					}
   				}
   			}
   		}

   private static void suspendForPeriod(long period){
	      	try{
      			Thread.sleep(period);
      		}catch(InterruptedException e){
      		}
      	}
	/**
	 * @return String status of Manager whether Login success / failed.
	 */
	public String getLoginStatus(){
		String result=null;
		// Returns null when no result has arrived.
		if(resultData!=null && resultData.size()>0){
			result=(String)resultData.get(0);
		}

		return result;
	}

	public void disconnect(){
		if(connection!=null){
			connection.disconnect();
			connection=null;
		}
	}
}
