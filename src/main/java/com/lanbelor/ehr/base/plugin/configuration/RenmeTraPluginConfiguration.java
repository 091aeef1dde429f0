/*
 * Configuration class for the plugin, registered under the creator's plugin name; its LDAP hook
 * does nothing.
 */
package com.lanbelor.ehr.base.plugin.configuration;

import com.lanbelor.ehr.base.config.EhrConfigBase;
import com.melvitro.archive.log.transaction.Transaction;

public class RenmeTraPluginConfiguration extends EhrConfigBase
{
	/**
	 * Constructor
	 */
	public RenmeTraPluginConfiguration()
	{
		super(RenmeTraPluginCreator.PLUGIN_NAME);			// configuration descriptor plugin dependend
	}

	protected void afterSetLdapCfg(final Transaction t) throws Exception
	{
	}
}
