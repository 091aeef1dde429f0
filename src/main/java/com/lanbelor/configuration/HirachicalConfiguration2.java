package com.lanbelor.configuration;

import org.w3c.dom.Document;

import com.lanbelor.configuration.manager.ConfigurationManager2;
import com.lanbelor.configuration.reload.ConfigurationReload;

/**
 * A client configuration per level: the server's (template) configuration, the organisation's and
 * the user's (each null when that level holds none). A level set by setHierachicalData is written
 * by writeAll.
 */
public class HirachicalConfiguration2
{
	private final ConfigurationManager2 manager;
	private final ConfigurationData server;
	private final boolean serverStored;
	private final String organisationDN;
	private final Configuration organisation;
	private final String userDN;
	private final Configuration user;
	/** the level setHierachicalData set: 0 server, 1 organisation, 2 user; -1 none */
	private final int changed;

	public HirachicalConfiguration2(ConfigurationManager2 manager, ConfigurationData server, boolean serverStored, String organisationDN, Configuration organisation, String userDN, Configuration user)
	{
		this(manager, server, serverStored, organisationDN, organisation, userDN, user, -1);
	}

	private HirachicalConfiguration2(ConfigurationManager2 manager, ConfigurationData server, boolean serverStored, String organisationDN, Configuration organisation, String userDN, Configuration user, int changed)
	{
		this.manager = manager;
		this.server = server;
		this.serverStored = serverStored;
		this.organisationDN = organisationDN;
		this.organisation = organisation;
		this.userDN = userDN;
		this.user = user;
		this.changed = changed;
	}

	private static boolean given(String s)
	{
		return s != null && s.length() > 0;
	}

	/**
	 * The server configuration with the organisation's, then the user's keys merged in.
	 */
	public ConfigurationData getMergedConfiguration()
	{
		Configuration merged = server.getRenmeTraData();
		if (organisation != null)
			merged = merged.merge(organisation);
		if (user != null)
			merged = merged.merge(user);
		merged.setOrganisationDN(organisationDN);
		merged.setUserDN(userDN);
		return server.withData(merged);
	}

	/**
	 * The levels of h with document as the configuration of its most specific level: the user's if
	 * h has a user, else the organisation's if it has one, else the server's.
	 */
	public HirachicalConfiguration2 setHierachicalData(HirachicalConfiguration2 h, Document document)
	{
		if (given(h.userDN))
			return new HirachicalConfiguration2(h.manager, h.server, h.serverStored, h.organisationDN, h.organisation, h.userDN, new Configuration(h.server.getInstanceName(), h.organisationDN, h.userDN, document), 2);
		if (given(h.organisationDN))
			return new HirachicalConfiguration2(h.manager, h.server, h.serverStored, h.organisationDN, new Configuration(h.server.getInstanceName(), h.organisationDN, null, document), h.userDN, h.user, 1);
		return new HirachicalConfiguration2(h.manager, h.server.withData(new Configuration(h.server.getInstanceName(), null, null, document)), h.serverStored, h.organisationDN, h.organisation, h.userDN, h.user, 0);
	}

	/**
	 * Writes the level setHierachicalData set (and the server configuration first if it is not
	 * stored yet), organisation and user levels under inheritPrefix, then runs reload (null: none).
	 */
	public void writeAll(ConfigurationReload reload, String inheritPrefix) throws Exception
	{
		if (!serverStored || changed == 0)
		{
			Configuration s = server.getRenmeTraData();
			manager.writeConfiguration(server.withData(new Configuration(s.getInstanceName(), null, null, s.getDocument())), inheritPrefix);
		}
		if (changed == 1)
			manager.writeConfiguration(server.withData(organisation), inheritPrefix);
		if (changed == 2)
			manager.writeConfiguration(server.withData(user), inheritPrefix);
		if (reload != null)
			reload.reloadConfiguration();
	}
}
