/*
 * Checks command-line inputs: IP addresses, component nicks, ports, user names, passwords, manager
 * IDs and SSL flags. Each method returns false on the first rule broken and true once all rules
 * pass. Several of them reject the empty string and the text "null".
 */
package com.eg.cli;

import java.util.StringTokenizer;

public class Validator{
	
	public boolean isValidIp(String IP){
		StringTokenizer tokenizer;
  		String validChars="." + "0123456789";
  		int pos=0;
  		int dotCount=0;

	  	if(IP == null || IP.equals("") || IP.equalsIgnoreCase("null") == true){
	    	return false;
	  	}

		for(int i=0; i<IP.length(); i++){
			pos = validChars.indexOf(IP.charAt(i));
			
			if(IP.charAt(i) == '.'){
				++dotCount;
			}

	 		if(pos == -1){
	   			return false;
	 		}

			if(IP.length() - 1 > i){
		 		if(IP.charAt(i) == '.' && IP.charAt(i+1) == '.'){
					return false;
				}
			}
    	}
		
		if(dotCount != 3){
			return false;
		}
		
		if(IP.indexOf(" ") > -1){
			return false;
		}

		tokenizer = new StringTokenizer(IP,".");

    	while(tokenizer.hasMoreTokens()){
	   		int pieceIP=Integer.parseInt(tokenizer.nextToken());

       		if(pieceIP <0 || pieceIP > 255){
				return false;
			}
		}
		
		return true;
	}


	/**
	 * Rejects any listed character, spaces, doubled dots and a leading or trailing dot; "web.host"
	 * passes, while "web..host" and ".web" fail.
	 */
	public boolean isValidNick(String nick){
  		String invalidChars="`~!@#$%^&*()_+={}[]|:;'<>,?/\"";
  		int pos=0;

	  	if(nick == null || nick.equals("") || nick.equalsIgnoreCase("null") == true){
	    	return false;
	  	}

		for(int i=0; i < nick.length(); i++){
			pos = invalidChars.indexOf(nick.charAt(i));

			if(pos > -1){
				return false;
			}

			if(nick.charAt(i) == ' '){
				return false;
			}

 			if(nick.length() - 1 > i){
	 			if (nick.charAt(i)=='.' && nick.charAt(i+1)=='.'){
					return false;
				}
			}
		}

		if(nick.charAt(0) == '.' || nick.charAt(nick.length() - 1) == '.'){
			return false;
		}

		return true;
	}


	public boolean isValidNick(String nick, String IP){
  		String invalidChars="`~!@#$%^&*()_+={}[]|:;'<>,?/\"";
  		String abc="abcdefghijklmnoqrstuvwxyzABCDEFGHIJKLMNOQRSTUVWXYZ";
  		int pos=0;
  		int dotCount = 0;
  		boolean itisIP=true;

	  	if (nick==null || nick.equals("") || nick.equalsIgnoreCase("null") == true){
	    	return false;
	  	}

   		for (int i=0; i< nick.length(); i++){
    		pos=invalidChars.indexOf(nick.charAt(i));
    		int pos2=abc.indexOf(nick.charAt(i));

    		if (pos2 > -1){
    			itisIP=false;
    		}	

			if(nick.charAt(i) == '.'){
				++dotCount;
			}

	 		if(pos > -1){
	   			return false ;
	 		}

			if(nick.charAt(i)==' '){
				return false;
			}

 			if(nick.length()-1>i){
	 			 if(nick.charAt(i)=='.' && nick.charAt(i+1)=='.'){
					return false ;
				}
			}
    	}

		// A nick that looks like an IP address must be the given IP itself
		if(itisIP && dotCount == 3 && !nick.equals(IP)){
			return false ;
		}

		if(nick.charAt(0) == '.' || nick.charAt(nick.length()-1) == '.'){
			return false ;
		}
		
		return true;
	}


	/**
	 * The exact text "NULL" passes, while other spellings of null fail. When the first character
	 * is a digit and the string has no dot, the answer is decided at once: strings under six
	 * characters pass only if they parse to a value from 1 to 65536. So "8080" passes and "123456"
	 * fails.
	 */
	public boolean isValidPort(String port){
  		String invalidChars="`~!@#$%^&*()_+={}[]|:;'<>,?/\"";
  		String validChars="0123456789";
  		int pos=0;

	  	if(port == null || port.equals("") || port.equalsIgnoreCase("null") == true){
			if (port.equals("NULL")){
				return true ;
			}else{
	    		return false;
			}
	  	}

		for(int i=0; i < port.length(); i++){
			pos = invalidChars.indexOf(port.charAt(i));
			int pos1 = validChars.indexOf(port.charAt(i));

			if(port.charAt(i) == ' '){
				return false;
			}

			if(port.charAt(i) == '.'){
				return false ;
			}

			if(pos > -1){
				return false;
			}

			if(pos1 == -1){
				return false ;
			}

			if(port.indexOf(".") == -1){
				if(port.length() < 6){
					int portno=0;
					try{
						portno= Integer.parseInt(port);	
					}catch(Exception e){
						return false ;
					}
				
					if(portno < 1 || portno > 65536){
						return false;
					}
					return true;
				}else{
					return false ;
				}
				
			}
		}
	
		return true;
	}


	/**
	 * Rejects a leading space, dot, hyphen or underscore, a trailing space, any doubled space,
	 * hyphen, underscore or dot, and any listed character; "john_doe" passes, while "_john" and
	 * "john__doe" fail.
	 */
	public boolean isValidUser(String user){
		if(user.equalsIgnoreCase("null") == false && user.equals("") == false && user !=null){
			if(user.indexOf(' ')==0 || user.indexOf('.')==0 || user.indexOf('-')==0 || user.indexOf('_')==0){
				return false;
		    }else if(user.lastIndexOf(' ')==user.length()-1){
				return false ;
		     }else if(user.indexOf("  ")!=-1 || user.indexOf("--")!=-1 || user.indexOf("__")!=-1 || user.indexOf("..")!=-1){
		     	return false ;
		     }else{
		     	String invalidChars="`~!@#$%^&*()+={}[]|:;'<>,?\"";
				for(int i=0; i<user.length(); i++){
					if(invalidChars.indexOf(user.charAt(i))>-1){
						return false ;
					}
				}
		     		return true ;
		     }
		}else{
			return false ;
		}	
	}


	/**
	 * A double quote anywhere fails first; after that, the text "null", the empty string, single
	 * characters and anything containing a space fail.
	 */
	public boolean isValidPwd(String pwd){
		if(pwd.indexOf("\"")>-1){
			return false ;
		}else	if(pwd.equalsIgnoreCase("null") == false && pwd.equals("") == false && pwd != null){
			if(pwd.length() < 2){
				return false ;
			}else if(pwd.indexOf(' ') != -1){
				return false ;
			}else{
				return true ;
			}
		}else{
			return false;
		}
	}


	/**
	 * Fails on any listed character; an empty ID passes because the loop has nothing to check.
	 */
	public boolean isValidMgrID(String ID){
		String invalidChars="`~!@#$%^&*()_+={}[]|:;'<>,?/\"";
		for(int i=0; i<ID.length(); i++){
			int pos = invalidChars.indexOf(ID.charAt(i));
 
			if(pos > -1){
				return false;
			}
		}

		return true;
	}


	/**
	 * Accepts only yes or no, in any letter case.
	 */
	public boolean isValidSSL(String SSL){
		if(SSL != null){
			if(SSL.equalsIgnoreCase("yes") || SSL.equalsIgnoreCase("no")){
				return true;
			}else{
				return false;
}
		}else{
			return false;
		}
	}

	public static void main(String arg[]){
	}
}
