/*
 * Wraps a single GwtConfiguration to be written, supplied through the constructor or
 * setGwtConfiguration and read back through getGwtConfiguration; the reference is stored as given.
 */
package com.lanbelor.ehr.base.plugin.configuration.request;

import com.lanbelor.ehr.base.plugin.configuration.response.GwtConfiguration;
import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

public class ConfigurationWriteRequest extends EhrRequestBase
{
    private static final long serialVersionUID = -7958388361060804422L;

    /**
     * Constructor (Do Nothing)
     */
    public ConfigurationWriteRequest()
    {
        // Do Nothing
    }

    /**
     * Constructor
     * 
     * @param gwtConfiguration
     */
    public ConfigurationWriteRequest(final GwtConfiguration gwtConfiguration)
    {
        // Stores the caller's object itself, so later changes the caller makes to it are visible
        // through this request.
        this.setGwtConfiguration(gwtConfiguration);
    }

    /**
     * gwtConfiguration
     */
    private GwtConfiguration gwtConfiguration = null;

    /**
     * @return GwtConfiguration
     */
    public GwtConfiguration getGwtConfiguration()
    {
        return this.gwtConfiguration;
    }

    /**
     * @param gwtConfiguration
     */
    public void setGwtConfiguration(GwtConfiguration gwtConfiguration)
    {
        this.gwtConfiguration = gwtConfiguration;
    }

    @Override
    public String toString()
    {
        // Always returns an empty string, so logging this request shows none of the configuration
        // fields; GwtConfiguration.getData can render them instead.
        return "";
    }

}
