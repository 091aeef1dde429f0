package com.lanbelor.generalpurpose.utils.cfg;

import com.lanbelor.configuration.jboss.JBossConfigDir;

import java.io.File;
import java.net.URI;

/**
 * The system's configuration folders: a folder named by a system property, else the default name
 * in the application server's configuration folder, else in ~/.Example-Vendor/jboss.
 */
public class SSysCfgImpl
{
	private static final SSysCfgImpl INSTANCE = new SSysCfgImpl();

	public static SSysCfgImpl instance()
	{
		return INSTANCE;
	}

	public File getCfgDirFor(String key, String defaultName)
	{
		String dir = System.getProperty(key);
		if (dir != null)
			return new File(dir);
		String jboss = JBossConfigDir.getJBossConfigDirURIString();
		File base = jboss != null ? new File(URI.create(jboss)) : new File(System.getProperty("user.home"), ".Example-Vendor/jboss");
		return new File(base, defaultName);
	}
}
