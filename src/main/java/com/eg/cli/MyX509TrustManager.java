package com.eg.cli;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * This is an implementation of the interface X509TrustManager, which
 * accepts every certificate
 */
public class MyX509TrustManager implements X509TrustManager {

	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) {
	}

	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
}
