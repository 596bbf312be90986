package com.eg.cli;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * This is an implementation of the interface HostnameVerifier, which will
 * always return TRUE
 */
public class MyHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String urlIP, SSLSession session) {
	return true;
    }

    public boolean verify(String urlIP, String cn) {
	return true;
    }

}
