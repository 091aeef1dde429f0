/*
 * Loads the server's XUA issuer settings once, lazily and under the class lock. getInstance reads
 * the properties resource, and the private constructor opens the PKCS#12 keystore named there and
 * takes the certificate and the private key stored under key_alias. If the resource, the
 * certificate or the key is missing, loading throws and instance stays null, so the next call
 * tries again.
 */
package com.lanbelor.xua.configuration.server;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Properties;

/**
 * The XUA issuer of the server: its URI, certificate and signing key. Read once from the class path
 * resource PROPERTIES_RESOURCE (issue_uri, keystore: a PKCS#12 class path resource, keystore_password,
 * key_alias).
 */
public class ServerXUAConfiguration {

	/** Class path resource holding the settings. */
	public static final String PROPERTIES_RESOURCE = "xua-configuration.properties";

	private static ServerXUAConfiguration instance;

	private final String issue_uri;
	private final X509Certificate issuer_certificate;
	private final PrivateKey issuer_signing_key;

	private ServerXUAConfiguration(Properties p) throws Exception {
		issue_uri = p.getProperty("issue_uri");
		// A missing keystore_password becomes an empty password, which is used both for the store
		// and for the key.
		char[] password = p.getProperty("keystore_password", "").toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = open(p.getProperty("keystore"))) {
			ks.load(in, password);
		}
		String alias = p.getProperty("key_alias");
		issuer_certificate = (X509Certificate) ks.getCertificate(alias);
		issuer_signing_key = (PrivateKey) ks.getKey(alias, password);
		if (issuer_certificate == null || issuer_signing_key == null) {
			throw new IllegalStateException("no key " + alias + " in " + p.getProperty("keystore"));
		}
	}

	private static InputStream open(String resource) throws IOException {
		// Names are resolved by the class loader, so they are relative to the class path root. A
		// null name is reported as not being on the class path.
		InputStream in = resource == null ? null : ServerXUAConfiguration.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) {
			throw new IOException(resource + " is not on the class path");
		}
		return in;
	}

	public static synchronized ServerXUAConfiguration getInstance() throws Exception {
		if (instance == null) {
			Properties p = new Properties();
			try (InputStream in = open(PROPERTIES_RESOURCE)) {
				p.load(in);
			}
			instance = new ServerXUAConfiguration(p);
		}
		return instance;
	}

	public String getIssue_uri() {
		return issue_uri;
	}

	public X509Certificate getIssuer_certificate() {
		return issuer_certificate;
	}

	public PrivateKey getIssuer_signing_key() {
		return issuer_signing_key;
	}
}
