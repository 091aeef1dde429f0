/*
 * Declares the four configuration operations that callers of the plugin use: write, read, remove,
 * and a portal read that takes the same request type as a plain read. Each takes one request
 * object, returns a matching response and reports failures as EhrException.
 */
package com.lanbelor.ehr.base.plugin.configuration;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.configuration.request.ConfigurationReadRequest;
import com.lanbelor.ehr.base.plugin.configuration.request.ConfigurationRemoveRequest;
import com.lanbelor.ehr.base.plugin.configuration.request.ConfigurationWriteRequest;
import com.lanbelor.ehr.base.plugin.configuration.response.ConfigurationReadResponse;
import com.lanbelor.ehr.base.plugin.configuration.response.ConfigurationRemoveResponse;
import com.lanbelor.ehr.base.plugin.configuration.response.ConfigurationWriteResponse;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 *  Access interface for server side configuration Plug-In
  **/

public interface RenmeTraPluginAccess extends EhrBasePluginAccess
{
	public abstract ConfigurationWriteResponse writeConfiguration(final ConfigurationWriteRequest request) throws EhrException;
	public abstract ConfigurationReadResponse readConfiguration(final ConfigurationReadRequest request) throws EhrException;
	public abstract ConfigurationRemoveResponse removeConfiguration(final ConfigurationRemoveRequest request) throws EhrException;
	/**
	 * Returns the same response type as readConfiguration, but the handler replaces the request
	 * with its own and keeps only the ignore-inherit flag.
	 */
	public abstract ConfigurationReadResponse readPortalConfiguration(final ConfigurationReadRequest request) throws EhrException;

}
