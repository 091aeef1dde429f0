package com.lanbelor.configuration.reload;

/**
 * Reloads what a changed configuration feeds. An entry's reload implementation names such classes
 * (public, with a public no-arg constructor); a configuration write runs them.
 */
public interface ConfigurationReload
{
	public void reloadConfiguration() throws Exception;
}
