package com.eg.cli;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * This is an implementation of the interface X509TrustManager, which
 * accepts the certificates that the JVM's trust store accepts (the file
 * that javax.net.ssl.trustStore names, else the JDK's cacerts)
 */
public class MyX509TrustManager implements X509TrustManager {
	private X509TrustManager trustManager;

	public MyX509TrustManager() throws GeneralSecurityException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null key store makes the factory use the JVM's default trust store.
		factory.init((KeyStore) null);
		// Only the first trust manager the factory returns is used; every check below goes to it.
		trustManager = (X509TrustManager) factory.getTrustManagers()[0];
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		trustManager.checkClientTrusted(chain, authType);
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// A chain the store does not accept throws CertificateException, and the TLS handshake
		// fails.
		trustManager.checkServerTrusted(chain, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		return trustManager.getAcceptedIssuers();
	}
}
