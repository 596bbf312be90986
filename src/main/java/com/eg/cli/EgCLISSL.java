package com.eg.cli;

/**
 * The SSL settings of the CLI, applied before every HTTPS connection.
 */
public class EgCLISSL {
	private static EgCLISSL instance = new EgCLISSL();

	public static EgCLISSL getInstance() {
		return instance;
	}

	/**
	 * Sets the TLS protocols the CLI speaks, unless the user has set them.
	 */
	public static void enableSSL() {
		if (System.getProperty("https.protocols") == null) {
			System.setProperty("https.protocols", "TLSv1.2,TLSv1.3");
		}
	}
}
