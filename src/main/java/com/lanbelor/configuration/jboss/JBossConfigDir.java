package com.lanbelor.configuration.jboss;

import java.io.File;

/**
 * Where the application server keeps its configuration: the system property
 * jboss.server.config.url, else the folder jboss.server.config.dir.
 */
public final class JBossConfigDir
{
	private JBossConfigDir()
	{
	}

	/**
	 * @return the configuration folder as a URI string without a trailing slash, or null when no
	 *         such folder is set (not running in JBoss)
	 */
	public static String getJBossConfigDirURIString()
	{
		String uri = System.getProperty("jboss.server.config.url");
		if (uri == null)
		{
			String dir = System.getProperty("jboss.server.config.dir");
			if (dir == null)
			{
				return null;
			}
			uri = new File(dir).toURI().toString();
		}
		while (uri.endsWith("/"))
		{
			uri = uri.substring(0, uri.length() - 1);
		}
		return uri;
	}
}
