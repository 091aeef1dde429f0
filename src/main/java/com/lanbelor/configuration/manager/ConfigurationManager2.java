package com.lanbelor.configuration.manager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import com.lanbelor.configuration.Configuration;
import com.lanbelor.configuration.ConfigurationData;
import com.lanbelor.configuration.HirachicalConfiguration2;
import com.lanbelor.configuration.exception.ConfigurationException;
import com.lanbelor.ldap.connection.config.LdapConfigurationProperties;

/**
 * The configuration store: an LDAP directory reached through JNDI at the server named in the class
 * path resource SETTINGS. Under "ou=configuration" of the base DN each object (template) has an
 * entry "cn=&lt;object&gt;" and below it each instance its server configuration
 * "cn=&lt;instance&gt;". An organisation or a user overrides an instance with an entry
 * "cn=&lt;inherit prefix&gt;" directly below the organisation's or user's DN; the keys of these
 * entries replace the server's, server → organisation → user. A read applies the entries named by
 * its inherit prefix and by the prefix's part before the first "_" (the name without its class
 * modifier).
 */
public class ConfigurationManager2
{
	/** class path resource with ldap.host, ldap.port, ldap.baseDN, ldap.principal, ldap.credentials, ldap.ssl */
	public static final String SETTINGS = "ldap/ldap.properties";
	public static final String CONFIGURATION_RDN = "ou=configuration";

	private LdapConfigurationProperties ldap = null;

	public ConfigurationManager2()
	{
	}

	synchronized LdapConfigurationProperties getStore() throws IOException
	{
		if (ldap == null)
		{
			Properties p = new Properties();
			try (InputStream in = ConfigurationManager2.class.getClassLoader().getResourceAsStream(SETTINGS))
			{
				if (in == null)
					throw new IOException(SETTINGS + " is not on the class path");
				p.load(in);
			}
			ldap = new LdapConfigurationProperties(p.getProperty("ldap.host"), Integer.parseInt(p.getProperty("ldap.port").trim()), p.getProperty("ldap.baseDN"), p.getProperty("ldap.principal"),
					p.getProperty("ldap.credentials"), null, Boolean.parseBoolean(p.getProperty("ldap.ssl")), null);
		}
		return ldap;
	}

	DirContext open() throws NamingException, IOException
	{
		return new InitialDirContext(getStore().toJndiEnvironment());
	}

	private String configurationBase() throws IOException
	{
		return CONFIGURATION_RDN + "," + getStore().getBaseDN();
	}

	private String objectDN(String object) throws IOException
	{
		return "cn=" + Rdn.escapeValue(object) + "," + configurationBase();
	}

	/**
	 * The DN of the server configuration: the given DN, else the one of object and instance.
	 */
	String serverDN(ConfigurationData cd) throws IOException
	{
		if (cd.getDN() != null && cd.getDN().length() > 0)
			return cd.getDN();
		return "cn=" + Rdn.escapeValue(cd.getInstanceName()) + "," + objectDN(cd.getObjectName());
	}

	private static boolean given(String s)
	{
		return s != null && s.length() > 0;
	}

	ConfigurationData read(DirContext ctx, String dn) throws NamingException, ConfigurationException
	{
		return ConfigurationData.fromAttributes(dn, ctx.getAttributes(dn, ConfigurationData.READ_ATTRIBUTES));
	}

	ConfigurationData readOrNull(DirContext ctx, String dn) throws NamingException, ConfigurationException
	{
		try
		{
			return read(ctx, dn);
		}
		catch (NameNotFoundException e)
		{
			return null;
		}
	}

	private ConfigurationData readServer(DirContext ctx, ConfigurationData cd) throws NamingException, IOException, ConfigurationException
	{
		String dn = serverDN(cd);
		ConfigurationData found = readOrNull(ctx, dn);
		if (found == null)
			throw new ConfigurationException("no configuration " + cd.getObjectName() + "/" + cd.getInstanceName() + " at " + dn);
		return found;
	}

	/**
	 * The names an organisation's or user's configuration of an instance with that inherit prefix
	 * is found under: the prefix's part before the first "_", then the prefix itself.
	 */
	static List<String> overrideNames(String inheritPrefix)
	{
		List<String> names = new ArrayList<String>();
		if (inheritPrefix.contains("_"))
			names.add(inheritPrefix.substring(0, inheritPrefix.indexOf("_")));
		names.add(inheritPrefix);
		return names;
	}

	/**
	 * The configuration one level (an organisation's or a user's DN) holds for the inherit prefix,
	 * or null when it holds none.
	 */
	Configuration readLevel(DirContext ctx, String levelDN, String inheritPrefix) throws NamingException, ConfigurationException
	{
		Configuration level = null;
		for (String name : overrideNames(inheritPrefix))
		{
			ConfigurationData found = readOrNull(ctx, "cn=" + Rdn.escapeValue(name) + "," + levelDN);
			if (found != null)
				level = level == null ? found.getRenmeTraData() : level.merge(found.getRenmeTraData());
		}
		return level;
	}

	private static String prefixOf(ConfigurationData asked, ConfigurationData found)
	{
		return asked.getInheritPrefix() != null ? asked.getInheritPrefix() : found.getInstanceName();
	}

	/**
	 * The server configuration with the organisation's, then the user's configuration merged in
	 * (unless ignoreInherit).
	 */
	private ConfigurationData inherit(DirContext ctx, ConfigurationData server, String inheritPrefix, String orgDN, String userDN, boolean ignoreInherit) throws NamingException, ConfigurationException
	{
		Configuration merged = server.getRenmeTraData();
		if (!ignoreInherit && inheritPrefix != null)
		{
			for (String levelDN : new String[] { orgDN, userDN })
			{
				Configuration level = given(levelDN) ? readLevel(ctx, levelDN, inheritPrefix) : null;
				if (level != null)
					merged = merged.merge(level);
			}
		}
		merged.setOrganisationDN(orgDN);
		merged.setUserDN(userDN);
		return server.withData(merged);
	}

	/**
	 * The configuration entry at cd's DN, inherited by the organisation and user.
	 */
	public ConfigurationData getConfiguration(ConfigurationData cd, String orgDN, String userDN, boolean ignoreInherit) throws NamingException, IOException, ConfigurationException
	{
		DirContext ctx = open();
		try
		{
			ConfigurationData found = read(ctx, cd.getDN());
			return inherit(ctx, found, prefixOf(cd, found), orgDN, userDN, ignoreInherit);
		}
		finally
		{
			ctx.close();
		}
	}

	/**
	 * The server configuration of cd's object and instance, inherited by the organisation and user.
	 */
	public ConfigurationData getServerConfiguration(ConfigurationData cd, String orgDN, String userDN, String inheritPrefix, boolean ignoreInherit) throws NamingException, IOException, ConfigurationException
	{
		DirContext ctx = open();
		try
		{
			ConfigurationData found = readServer(ctx, cd);
			return inherit(ctx, found, inheritPrefix != null ? inheritPrefix : prefixOf(cd, found), orgDN, userDN, ignoreInherit);
		}
		finally
		{
			ctx.close();
		}
	}

	/**
	 * The configuration of cd's object and instance per level: server, organisation, user (the
	 * last two only if not ignoreInherit).
	 */
	public HirachicalConfiguration2 getClientConfiguration(ConfigurationData cd, String orgDN, String userDN, boolean ignoreInherit) throws NamingException, IOException, ConfigurationException
	{
		DirContext ctx = open();
		try
		{
			return levels(ctx, readServer(ctx, cd), true, cd, orgDN, userDN, ignoreInherit);
		}
		finally
		{
			ctx.close();
		}
	}

	/**
	 * The levels of cd's object and instance for writing: a server configuration not stored yet is
	 * cd itself.
	 */
	public HirachicalConfiguration2 getClientConfiguration(ConfigurationData cd, String orgDN, String userDN) throws NamingException, IOException, ConfigurationException
	{
		DirContext ctx = open();
		try
		{
			ConfigurationData server = readOrNull(ctx, serverDN(cd));
			return levels(ctx, server != null ? server : cd, server != null, cd, orgDN, userDN, false);
		}
		finally
		{
			ctx.close();
		}
	}

	private HirachicalConfiguration2 levels(DirContext ctx, ConfigurationData server, boolean stored, ConfigurationData cd, String orgDN, String userDN, boolean ignoreInherit) throws NamingException, ConfigurationException
	{
		String prefix = prefixOf(cd, server);
		Configuration org = !ignoreInherit && given(orgDN) ? readLevel(ctx, orgDN, prefix) : null;
		Configuration user = !ignoreInherit && given(userDN) ? readLevel(ctx, userDN, prefix) : null;
		return new HirachicalConfiguration2(this, server, stored, orgDN, org, userDN, user);
	}

	/**
	 * The module's own configuration: the server configuration of cd's object and instance, with
	 * no organisation or user.
	 */
	public ConfigurationData getModuleConfiguration(ConfigurationData cd) throws NamingException, IOException, ConfigurationException
	{
		DirContext ctx = open();
		try
		{
			return readServer(ctx, cd);
		}
		finally
		{
			ctx.close();
		}
	}

	/**
	 * Writes cd: for its configuration's user, else its organisation, as "cn=&lt;inheritPrefix&gt;"
	 * below that DN, else as the server configuration (creating the object's entry if need be).
	 * An existing entry keeps the attributes cd does not set.
	 */
	public void writeConfiguration(ConfigurationData cd, String inheritPrefix) throws NamingException, IOException, ConfigurationException
	{
		Configuration c = cd.getRenmeTraData();
		String dn;
		if (given(c.getUserDN()))
			dn = "cn=" + Rdn.escapeValue(inheritPrefix) + "," + c.getUserDN();
		else if (given(c.getOrganisationDN()))
			dn = "cn=" + Rdn.escapeValue(inheritPrefix) + "," + c.getOrganisationDN();
		else
			dn = serverDN(cd);
		DirContext ctx = open();
		try
		{
			if (!given(c.getUserDN()) && !given(c.getOrganisationDN()) && !given(cd.getDN()) && readAny(ctx, objectDN(cd.getObjectName())) == null)
			{
				Attributes o = new BasicAttributes(true);
				BasicAttribute oc = new BasicAttribute("objectClass", "top");
				oc.add("applicationProcess");
				o.put(oc);
				o.put("cn", cd.getObjectName());
				ctx.createSubcontext(objectDN(cd.getObjectName()), o).close();
			}
			Attributes a = cd.toAttributes();
			if (readAny(ctx, dn) != null)
			{
				ctx.modifyAttributes(dn, DirContext.REPLACE_ATTRIBUTE, a);
			}
			else
			{
				BasicAttribute oc = new BasicAttribute("objectClass", "top");
				oc.add(ConfigurationData.OBJECT_CLASS);
				a.put(oc);
				LdapName name = new LdapName(dn);
				Rdn rdn = name.getRdn(name.size() - 1);
				a.put(rdn.getType(), rdn.getValue().toString());
				ctx.createSubcontext(dn, a).close();
			}
		}
		finally
		{
			ctx.close();
		}
	}

	private static Attributes readAny(DirContext ctx, String dn) throws NamingException
	{
		try
		{
			return ctx.getAttributes(dn, new String[] { "objectClass" });
		}
		catch (NameNotFoundException e)
		{
			return null;
		}
	}

	/**
	 * Removes the entry at dn (which must have no entries below it).
	 */
	public void removeLdapEntry(String dn) throws NamingException, IOException
	{
		DirContext ctx = open();
		try
		{
			ctx.destroySubcontext(dn);
		}
		finally
		{
			ctx.close();
		}
	}

	/**
	 * The configuration entry with that instance name anywhere under the configuration base.
	 */
	ConfigurationData findByInstanceName(String instanceName) throws NamingException, IOException, ConfigurationException
	{
		DirContext ctx = open();
		try
		{
			SearchControls sc = new SearchControls(SearchControls.SUBTREE_SCOPE, 0, 0, ConfigurationData.READ_ATTRIBUTES, false, false);
			NamingEnumeration<SearchResult> results = ctx.search(configurationBase(), "(&(objectClass=" + ConfigurationData.OBJECT_CLASS + ")(" + ConfigurationData.ATTR_INSTANCE + "={0}))", new Object[] { instanceName }, sc);
			try
			{
				if (!results.hasMore())
					throw new ConfigurationException("no configuration " + instanceName + " under " + configurationBase());
				SearchResult r = results.next();
				if (results.hasMore())
					throw new ConfigurationException("more than one configuration " + instanceName + " under " + configurationBase());
				return ConfigurationData.fromAttributes(r.getNameInNamespace(), r.getAttributes());
			}
			finally
			{
				results.close();
			}
		}
		finally
		{
			ctx.close();
		}
	}
}
