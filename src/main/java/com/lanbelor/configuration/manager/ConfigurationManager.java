package com.lanbelor.configuration.manager;

import com.lanbelor.configuration.Configuration;
import com.lanbelor.configuration.exception.ConfigurationException;

/**
 * Named configurations of the store (a plugin's settings, "TMEDConfig", ...): the configuration
 * entry whose instance name is the name.
 */
public class ConfigurationManager
{
	private final ConfigurationManager2 store = new ConfigurationManager2();

	public ConfigurationManager()
	{
	}

	/**
	 * @throws ConfigurationException when the store can't be read or holds no (or more than one)
	 *             configuration of that name
	 */
	public Configuration getConfigurationFor(String name) throws ConfigurationException
	{
		try
		{
			return store.findByInstanceName(name).getRenmeTraData();
		}
		catch (ConfigurationException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new ConfigurationException("configuration " + name + " can't be read: " + e, e);
		}
	}
}
