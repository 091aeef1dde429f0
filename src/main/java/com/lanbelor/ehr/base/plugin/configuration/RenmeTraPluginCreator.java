/*
 * Builds the plugin for a session and supplies the PLUGIN_NAME constant that the plugin and its
 * configuration both report; its initialisation and application-start hooks are empty.
 */
package com.lanbelor.ehr.base.plugin.configuration;

import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.melvitro.archive.log.transaction.Transaction;

public class RenmeTraPluginCreator extends EhrBasePluginCreator
{
	public static final String PLUGIN_NAME = "ConfigurationPlugin";

	public RenmeTraPluginCreator()
	{
	}

	protected RenmeTraPlugin createPlugin(final EhrSessionBase session) throws EhrException, Exception
	{
		return new RenmeTraPlugin(session);
	}

	public void initCOB()
	{
	}

	protected void notifyAppStarted(final Transaction t) throws EhrException, Exception
	{
	}
}
