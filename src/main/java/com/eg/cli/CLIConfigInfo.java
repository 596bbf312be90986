package com.eg.cli;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class holds the settings of the CLI installation and the members
 * to read and encrypt the account details.
 */
public class CLIConfigInfo {
	public static String separator = System.getProperty("file.separator");
	public static String CLI_Install_Dir = System.getProperty("EGCLI_INSTALL_DIR");
	public static String suffix = ".account";
	public static String Accounts_File_Dir = CLI_Install_Dir + separator + "account";

	private static final SecretKeySpec key = new SecretKeySpec("eGCLI#Account#16".getBytes(), "AES");

	/**
	 * Encrypts the text with the CLI's AES key
	 * @return the cipher text as Base64 text
	 */
	public static String AESencrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			return text;
		}
	}

	/**
	 * Decrypts what AESencrypt wrote
	 * @return the plain text, or the given text unchanged when it is no such cipher text
	 */
	public static String AESdecrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(text)), "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	/**
	 * Decrypts the password written by RegisterCLI: the byte values joined by ':', last character first
	 * @return the plain password, or the given text unchanged when it is not in that form
	 */
	public static String olddecrypt(String text) {
		try {
			String[] values = text.split(":");
			byte[] bt = new byte[values.length];
			for (int i = 0; i < bt.length; i++) {
				bt[i] = (byte) (124 + (i * 3) - Byte.parseByte(values[values.length - 1 - i]));
			}
			return new String(bt);
		} catch (NumberFormatException e) {
			return text;
		}
	}

	/**
	 * Reads the account file of the manager
	 * @return key, value, key, value ... in file order, or null when the file can't be read
	 */
	public static ArrayList getCredentials(String managerId) {
		ArrayList credentials = new ArrayList();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(
					Accounts_File_Dir + separator + managerId + suffix), "UTF-8"));
			String line = br.readLine();
			if (line != null && line.length() > 0 && line.charAt(0) == 0xFEFF) {
				line = line.substring(1);
			}
			for (; line != null; line = br.readLine()) {
				int index = line.indexOf("#");
				if (index > 0) {
					credentials.add(AESdecrypt(line.substring(0, index).trim()));
					credentials.add(AESdecrypt(line.substring(index + 1).trim()));
				}
			}
			br.close();
		} catch (Exception e) {
			return null;
		}
		return credentials;
	}

	/**
	 * @return false only where the account is not allowed for all users and belongs to another system user
	 */
	public static boolean isValidCurrentUser(ArrayList credentials) {
		int index = credentials.indexOf("allowallusers");
		if (index == -1 || !credentials.get(index + 1).equals("no")) {
			return true;
		}
		index = credentials.indexOf("systemuser");
		return index != -1 && credentials.get(index + 1).equals(System.getProperty("user.name"));
	}

	/**
	 * @return the names of the account files
	 */
	public static List getRegisteredFile() {
		ArrayList files = new ArrayList();
		String[] names = new File(Accounts_File_Dir).list();
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].endsWith(suffix)) {
				files.add(names[i]);
			}
		}
		Collections.sort(files);
		return files;
	}

	public static boolean isFileExists(String managerId) {
		return new File(Accounts_File_Dir + separator + managerId + suffix).exists();
	}
}
