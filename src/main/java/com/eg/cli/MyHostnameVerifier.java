package com.eg.cli;

import java.security.cert.X509Certificate;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * This is an implementation of the interface HostnameVerifier. It is asked
 * when the host of the URL is not among the certificate's alternative names,
 * and returns TRUE only when that host is the certificate's common name
 */
public class MyHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String urlIP, SSLSession session) {
	try {
	    // Only the first certificate, the peer's own, is examined.
	    X509Certificate cert = (X509Certificate) session.getPeerCertificates()[0];
	    for (Rdn rdn : new LdapName(cert.getSubjectX500Principal().getName()).getRdns()) {
		// Every CN in the subject is tried; one match is enough.
		if (rdn.getType().equalsIgnoreCase("CN") && verify(urlIP, rdn.getValue().toString())) {
		    return true;
		}
	    }
	} catch (Exception e) {
	}
	// Reached when no CN matches or anything above throws, such as an empty certificate chain or
	// an unparsable subject name.
	return false;
    }

    public boolean verify(String urlIP, String cn) {
	// Exact case-insensitive comparison; no wildcard or pattern matching.
	return urlIP.equalsIgnoreCase(cn);
    }

}
