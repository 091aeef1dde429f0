package com.melvitro.cfg;

import com.melvitro.dto.base.connect.DtoConnect;

import java.io.IOException;
import java.util.Properties;

/**
 * The global settings of the DTO programs: the DTO database's settings (DtoConnect.SETTINGS, a
 * system property of the same name overriding one). init reads them once, so a missing or
 * incomplete settings file shows before the first query.
 */
public class ConfigProps
{
	private static final String[] DB_KEYS = { "dto.db.host", "dto.db.port", "dto.db.name", "dto.db.user", "dto.db.password" };

	private static Properties props = null;

	public static synchronized void init() throws IOException
	{
		if (props != null)
			return;
		Properties p = DtoConnect.settings();
		for (String key : DB_KEYS)
		{
			if (p.getProperty(key) == null)
				throw new IOException(DtoConnect.SETTINGS + " has no " + key);
		}
		props = p;
	}
}
