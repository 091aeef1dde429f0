/*
 * Exposes the configuration operations of the access interface by passing each call to the handler
 * registered under RenmeTraHandler.HANDLER_NAME. The plugin keeps no state of its own. Every
 * write, read, remove and portal read looks the handler up again through getHandler and casts it,
 * so that handler must be registered before any of these calls. The name comes from the creator's
 * constant, so both classes report the same identifier.
 */
package com.lanbelor.ehr.base.plugin.configuration;

import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.configuration.handler.RenmeTraHandler;
import com.lanbelor.ehr.base.plugin.configuration.request.ConfigurationReadRequest;
import com.lanbelor.ehr.base.plugin.configuration.request.ConfigurationRemoveRequest;
import com.lanbelor.ehr.base.plugin.configuration.request.ConfigurationWriteRequest;
import com.lanbelor.ehr.base.plugin.configuration.response.ConfigurationReadResponse;
import com.lanbelor.ehr.base.plugin.configuration.response.ConfigurationRemoveResponse;
import com.lanbelor.ehr.base.plugin.configuration.response.ConfigurationWriteResponse;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 *  Provide configuration settings for <code>EhrBase</code>.
 **/

final class RenmeTraPlugin extends EhrBasePlugin<RenmeTraPluginConfiguration> implements RenmeTraPluginAccess
{
	/**
	 * Passes the session to the base plugin with a null first argument; the constructor is
	 * package-private, and RenmeTraPluginCreator.createPlugin is what calls it.
	 */
	RenmeTraPlugin(final EhrSessionBase session) throws Exception
	{
		super(null,session);
	}

	public String getPluginName()
	{
		return RenmeTraPluginCreator.PLUGIN_NAME;
	}

   /**
    * Vendor name of the  plugin , must be set by plugin
    * implementation and should never been changed.
    *
    * @return String
    */
	public String getPluginVendor()
	{
		return "Tiani-Spirit";
	}

   /**
    * Plugin version, must be set by plugin implementation
    * and given on any change in plugin implementation.
    *
    * @return String
    */
	public String getPluginVersion()
	{
		return "1.0";
	}

// ----------------- Handler access -----------------------------------
	private RenmeTraHandler getPluginHandler() throws EhrException
	{
		// If a handler of another type is registered under this name, this cast throws
		// ClassCastException.
		return (RenmeTraHandler)getHandler(RenmeTraHandler.HANDLER_NAME);
	}

	/**
	 * Each operation is a one-line delegation, and an EhrException from the handler passes through
	 * unchanged.
	 */
	public ConfigurationWriteResponse writeConfiguration(final ConfigurationWriteRequest request) throws EhrException			{ return getPluginHandler().writeConfiguration(request);}
	public ConfigurationReadResponse readConfiguration(final ConfigurationReadRequest request) throws EhrException				{ return getPluginHandler().readConfiguration(request);}
	public ConfigurationRemoveResponse removeConfiguration(final ConfigurationRemoveRequest request) throws EhrException		{ return getPluginHandler().removeConfiguration(request);}
	public ConfigurationReadResponse readPortalConfiguration(final ConfigurationReadRequest request) throws EhrException		{ return getPluginHandler().readPortalConfiguration(request);}
//----------------------------------------------------------------------------

}
