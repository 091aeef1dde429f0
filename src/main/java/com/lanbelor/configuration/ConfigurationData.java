/*
 * Holds one configuration entry of the directory and converts it both ways: fromAttributes builds
 * an instance from the attributes a read returns, and toAttributes produces the attribute set a
 * write stores. Object name, instance name, inherit prefix and instance id are fixed at
 * construction, while DN, type, hosts, LDAP properties and document are filled in afterwards.
 * withData copies the entry around a different configuration document, which is how the
 * configuration manager's merge and write paths reuse one entry's identity.
 */
package com.lanbelor.configuration;

import java.nio.charset.StandardCharsets;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

import com.lanbelor.configuration.exception.ConfigurationException;
import com.lanbelor.ldap.connection.config.LdapConfigurationProperties;
import com.lanbelor.xml.reader.XmlReader;

/**
 * One configuration entry of the directory: its DN, object (template) and instance name, instance
 * id, type ("client" configurations are kept per level), reload implementations (comma-separated
 * ConfigurationReload classes or URLs), host members, optional LDAP connection properties and the
 * configuration document itself. An entry is stored with object class OBJECT_CLASS and the
 * attributes named below.
 */
public class ConfigurationData
{
	public static final String OBJECT_CLASS = "ehrConfiguration";
	public static final String ATTR_OBJECT = "ehrObjectName";
	public static final String ATTR_INSTANCE = "ehrInstanceName";
	public static final String ATTR_INSTANCE_ID = "ehrInstanceId";
	public static final String ATTR_TYPE = "ehrConfigurationType";
	public static final String ATTR_RELOAD = "ehrReloadImplementation";
	public static final String ATTR_HOST_MEMBER = "ehrHostMember";
	public static final String ATTR_DOCUMENT = "ehrDocument";
	public static final String ATTR_ORGANISATION = "ehrOrganisationDN";
	public static final String ATTR_USER = "ehrUserDN";
	public static final String ATTR_LDAP_HOST = "ehrLdapHost";
	public static final String ATTR_LDAP_PORT = "ehrLdapPort";
	public static final String ATTR_LDAP_BASE = "ehrLdapBaseDN";
	public static final String ATTR_LDAP_PRINCIPAL = "ehrLdapPrincipal";
	public static final String ATTR_LDAP_CREDENTIALS = "ehrLdapCredentials";
	public static final String ATTR_LDAP_SSL = "ehrLdapSSL";
	/** the attributes a read asks for: all user attributes and the operational ones kept */
	public static final String[] READ_ATTRIBUTES = { "*", "entryCSN", "modifiersName", "modifyTimestamp" };

	private final String objectName;
	private final String instanceName;
	/**
	 * Only the constructors set this; fromAttributes passes null, so an entry read from the
	 * directory never carries an inherit prefix.
	 */
	private final String inheritPrefix;
	private final String instanceID;
	private String dn = null;
	private String configurationType = null;
	private String reloadImplementation = null;
	private String[] hostMember = null;
	private LdapConfigurationProperties ldapConfiguration = null;
	private Configuration data = null;

	public ConfigurationData(String objectName, String instanceName, String inheritPrefix, String instanceID)
	{
		this.objectName = objectName;
		this.instanceName = instanceName;
		this.inheritPrefix = inheritPrefix;
		this.instanceID = instanceID;
	}

	public ConfigurationData(String objectName, String instanceName, String instanceID)
	{
		this(objectName, instanceName, null, instanceID);
	}

	public String getDN()
	{
		return dn;
	}

	public void setDN(String dn)
	{
		this.dn = dn;
	}

	public String getObjectName()
	{
		return objectName;
	}

	public String getInstanceName()
	{
		return instanceName;
	}

	/**
	 * @return the name an organisation's or user's configuration of this instance is kept under
	 *         (null: not given)
	 */
	public String getInheritPrefix()
	{
		return inheritPrefix;
	}

	public String getInstanceID()
	{
		return instanceID;
	}

	public String getConfigurationType()
	{
		return configurationType;
	}

	public void setConfigurationType(String configurationType)
	{
		this.configurationType = configurationType;
	}

	public String getSpiritReloadImplementation()
	{
		return reloadImplementation;
	}

	public String[] getHostMember()
	{
		return hostMember;
	}

	public void setHostMember(String[] hostMember)
	{
		this.hostMember = hostMember;
	}

	public LdapConfigurationProperties getLdapConfiguration()
	{
		return ldapConfiguration;
	}

	public void setLdapConfiguration(LdapConfigurationProperties ldapConfiguration)
	{
		this.ldapConfiguration = ldapConfiguration;
	}

	public Configuration getRenmeTraData()
	{
		return data;
	}

	public void setRenmeTraData(Configuration data)
	{
		this.data = data;
	}

	/**
	 * The same entry with another configuration document.
	 */
	public ConfigurationData withData(Configuration other)
	{
		// The copy takes over the same hostMember array and LdapConfigurationProperties object as
		// this entry, not copies of them.
		ConfigurationData cd = new ConfigurationData(objectName, instanceName, inheritPrefix, instanceID);
		cd.dn = dn;
		cd.configurationType = configurationType;
		cd.reloadImplementation = reloadImplementation;
		cd.hostMember = hostMember;
		cd.ldapConfiguration = ldapConfiguration;
		cd.data = other;
		return cd;
	}

	/**
	 * The entry read from the directory at dn.
	 */
	public static ConfigurationData fromAttributes(String dn, Attributes a) throws NamingException, ConfigurationException
	{
		// get yields only the first value of each attribute, or null when the attribute is absent
		// or empty.
		ConfigurationData cd = new ConfigurationData(get(a, ATTR_OBJECT), get(a, ATTR_INSTANCE), null, get(a, ATTR_INSTANCE_ID));
		cd.dn = dn;
		cd.configurationType = get(a, ATTR_TYPE);
		cd.reloadImplementation = get(a, ATTR_RELOAD);
		Attribute hosts = a.get(ATTR_HOST_MEMBER);
		if (hosts != null)
		{
			// Unlike the single-valued reads, every value of the host attribute is kept, each
			// turned into text with String.valueOf.
			cd.hostMember = new String[hosts.size()];
			for (int i = 0; i < hosts.size(); i++)
				cd.hostMember[i] = String.valueOf(hosts.get(i));
		}
		// Connection properties are built only when a host is stored. A missing port falls back to
		// 389, and a non-numeric port lets parseInt's NumberFormatException escape unwrapped.
		if (get(a, ATTR_LDAP_HOST) != null)
		{
			String port = get(a, ATTR_LDAP_PORT);
			// SSL is on only for the text TRUE in any letter case; for example "true" enables it,
			// while "yes" or an absent value leaves it off.
			cd.ldapConfiguration = new LdapConfigurationProperties(get(a, ATTR_LDAP_HOST), port != null ? Integer.parseInt(port) : 389, get(a, ATTR_LDAP_BASE), get(a, ATTR_LDAP_PRINCIPAL), get(a, ATTR_LDAP_CREDENTIALS), null,
					"TRUE".equalsIgnoreCase(get(a, ATTR_LDAP_SSL)), null);
		}
		String xml = get(a, ATTR_DOCUMENT);
		// The document attribute is the one attribute a read requires, so an entry without it
		// fails here before any XML is parsed.
		if (xml == null)
			throw new ConfigurationException("no configuration document at " + dn);
		try
		{
			// The text is parsed from its UTF-8 bytes, and any exception from the reader or from
			// the Configuration constructor is wrapped with the entry's DN.
			cd.data = new Configuration(cd.instanceName, get(a, ATTR_ORGANISATION), get(a, ATTR_USER), new XmlReader().read(xml.getBytes(StandardCharsets.UTF_8)));
		}
		catch (Exception e)
		{
			throw new ConfigurationException("configuration document at " + dn + " is no XML: " + e.getMessage(), e);
		}
		// These operational attributes come back only because READ_ATTRIBUTES names them beside
		// "*"; when the server omits them, null is passed.
		cd.data.setEntryInfo(get(a, "entryCSN"), get(a, "modifiersName"), get(a, "modifyTimestamp"));
		return cd;
	}

	private static String get(Attributes a, String id) throws NamingException
	{
		Attribute at = a.get(id);
		// For example, an attribute present with zero values yields null, the same as one that is
		// missing.
		return at != null && at.size() > 0 ? String.valueOf(at.get()) : null;
	}

	/**
	 * The attributes this entry is written with: the document always, the other values when set.
	 */
	public Attributes toAttributes() throws ConfigurationException
	{
		// true makes the attribute IDs case-insensitive, matching how directory attribute names
		// compare.
		BasicAttributes a = new BasicAttributes(true);
		try
		{
			// data must be set before a write, since the document is added unconditionally.
			a.put(ATTR_DOCUMENT, data.getDocumentString());
		}
		catch (java.io.IOException e)
		{
			throw new ConfigurationException("configuration " + instanceName + " can't be written as XML", e);
		}
		// put skips null and empty values. Because writeConfiguration replaces only the attributes
		// present, an existing entry keeps its stored values for anything left out here.
		put(a, ATTR_OBJECT, objectName);
		put(a, ATTR_INSTANCE, instanceName);
		put(a, ATTR_INSTANCE_ID, instanceID);
		put(a, ATTR_TYPE, configurationType);
		put(a, ATTR_ORGANISATION, data.getOrganisationDN());
		put(a, ATTR_USER, data.getUserDN());
		// An empty host array is treated like null and writes no host attribute.
		if (hostMember != null && hostMember.length > 0)
		{
			BasicAttribute hosts = new BasicAttribute(ATTR_HOST_MEMBER);
			for (String h : hostMember)
				hosts.add(h);
			a.put(hosts);
		}
		if (ldapConfiguration != null)
		{
			put(a, ATTR_LDAP_HOST, ldapConfiguration.getHost());
			// The port is an int, so it is always written; fromAttributes reads it back with
			// parseInt.
			put(a, ATTR_LDAP_PORT, String.valueOf(ldapConfiguration.getPort()));
			put(a, ATTR_LDAP_BASE, ldapConfiguration.getBaseDN());
			put(a, ATTR_LDAP_PRINCIPAL, ldapConfiguration.getPrincipal());
			put(a, ATTR_LDAP_CREDENTIALS, ldapConfiguration.getCredentials());
			// The flag is written as TRUE or FALSE, which the case-insensitive comparison in
			// fromAttributes reads back unchanged.
			put(a, ATTR_LDAP_SSL, ldapConfiguration.isSSL() ? "TRUE" : "FALSE");
		}
		return a;
	}

	private static void put(Attributes a, String id, String value)
	{
		// Empty strings are dropped together with null, so an empty value never reaches the
		// directory.
		if (value != null && value.length() > 0)
			a.put(id, value);
	}

}
