package com.lanbelor.ldap.connection.config;

import java.util.Hashtable;

import javax.naming.Context;

/**
 * Where and how to reach an LDAP server: host, port, base DN, the bind principal and its
 * credentials, the JNDI authentication mechanism and referral handling (null: "simple" and the JNDI
 * default), and whether the connection uses SSL (ldaps).
 */
public class LdapConfigurationProperties
{
	private final String host;
	private final int port;
	private final String baseDN;
	private final String principal;
	private final String credentials;
	private final String authentication;
	private final boolean ssl;
	private final String referral;

	public LdapConfigurationProperties(String host, int port, String baseDN, String principal, String credentials, String authentication, boolean ssl, String referral)
	{
		this.host = host;
		this.port = port;
		this.baseDN = baseDN;
		this.principal = principal;
		this.credentials = credentials;
		this.authentication = authentication;
		this.ssl = ssl;
		this.referral = referral;
	}

	public String getHost()
	{
		return host;
	}

	public int getPort()
	{
		return port;
	}

	public String getBaseDN()
	{
		return baseDN;
	}

	public String getPrincipal()
	{
		return principal;
	}

	public String getCredentials()
	{
		return credentials;
	}

	public boolean isSSL()
	{
		return ssl;
	}

	/**
	 * The JNDI environment of an InitialDirContext bound to this server.
	 */
	public Hashtable<String, String> toJndiEnvironment()
	{
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, (ssl ? "ldaps://" : "ldap://") + host + ":" + port);
		if (principal != null)
		{
			env.put(Context.SECURITY_AUTHENTICATION, authentication != null ? authentication : "simple");
			env.put(Context.SECURITY_PRINCIPAL, principal);
			env.put(Context.SECURITY_CREDENTIALS, credentials != null ? credentials : "");
		}
		if (referral != null)
		{
			env.put(Context.REFERRAL, referral);
		}
		return env;
	}
}
