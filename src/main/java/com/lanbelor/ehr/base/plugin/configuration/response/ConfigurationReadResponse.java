/*
 * Returns the result of a configuration read as one GwtConfigurationMap, passed to the constructor
 * or set later, and handed back unchanged by getConfigurationMap.
 */
package com.lanbelor.ehr.base.plugin.configuration.response;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

public class ConfigurationReadResponse extends EhrResponseBase
{
    private static final long serialVersionUID = -5534403945276036965L;

    /**
     * Contructor (Do Nothing)
     */
    public ConfigurationReadResponse()
    {
        // Do Nothing
    }

    /**
     * Constructor
     * 
     * @param configurationMap
     */
    public ConfigurationReadResponse(GwtConfigurationMap configurationMap)
    {
        // Stores the map reference as given; a null argument leaves the response with no map, the
        // same state the no-argument constructor produces.
        this.setConfigurationMap(configurationMap);
    }

    /**
     * configurationMap
     */
    private GwtConfigurationMap configurationMap;

    /**
     * @param configurationMap
     */
    public void setConfigurationMap(GwtConfigurationMap configurationMap)
    {
        this.configurationMap = configurationMap;
    }

    /**
     * @return GwtConfigurationMap
     */
    public GwtConfigurationMap getConfigurationMap()
    {
        return this.configurationMap;
    }

    @Override
    public String toString()
    {
        // Returns an empty string regardless of the map's content.
        return "";
    }

}
