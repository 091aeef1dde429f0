package com.lanbelor.authentication;

import java.net.URISyntaxException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.URIParameter;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * The login's JAAS setting: the login module of the entry "SpiritLogin" in the JAAS login
 * configuration file on the class path (JAAS_CONFIG_RESOURCE).
 */
public class SpiritLoginClient {

	/** Class path resource holding the JAAS login configuration. */
	public static final String JAAS_CONFIG_RESOURCE = "jaas-login.config";
	/** The login's entry in it. */
	public static final String LOGIN_ENTRY = "SpiritLogin";

	private static SpiritLoginClient instance;

	private final String jaasImplementation;

	private SpiritLoginClient(String jaasImplementation) {
		this.jaasImplementation = jaasImplementation;
	}

	public static synchronized SpiritLoginClient getInstance() throws NoSuchAlgorithmException, URISyntaxException {
		if (instance == null) {
			URL url = SpiritLoginClient.class.getClassLoader().getResource(JAAS_CONFIG_RESOURCE);
			if (url == null) {
				throw new IllegalStateException(JAAS_CONFIG_RESOURCE + " is not on the class path");
			}
			Configuration cfg = Configuration.getInstance("JavaLoginConfig", new URIParameter(url.toURI()));
			AppConfigurationEntry[] entries = cfg.getAppConfigurationEntry(LOGIN_ENTRY);
			if (entries == null || entries.length == 0) {
				throw new IllegalStateException(JAAS_CONFIG_RESOURCE + " has no entry " + LOGIN_ENTRY);
			}
			instance = new SpiritLoginClient(entries[0].getLoginModuleName());
		}
		return instance;
	}

	/**
	 * The class name of the configured login module.
	 */
	public String getJaasImplementation() {
		return jaasImplementation;
	}
}
