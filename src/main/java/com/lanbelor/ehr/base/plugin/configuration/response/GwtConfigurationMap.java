package com.lanbelor.ehr.base.plugin.configuration.response;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Map;

/**
 * Serializable through GWT RPC via IsSerializable, with a map from string key to configuration
 * plus two separately held addresses.
 */
public class GwtConfigurationMap implements IsSerializable
{

    /**
     * internal_map
     */
    private Map<String, GwtConfiguration> internal_map = null;

    /**
     * @param internal_map
     * @return GwtConfigurationMap
     */
    public GwtConfigurationMap setInternalMap(Map<String, GwtConfiguration> internal_map)
    {
        // Stores the caller's map reference as is and returns this, so calls can be chained.
        this.internal_map = internal_map;
        return this;
    }

    /**
     * @return Map<String, GwtConfiguration>
     */
    public Map<String, GwtConfiguration> getInternalMap()
    {
        // Returns the same map that was stored, or null if none has been set.
        return this.internal_map;
    }

    /**
     * localhost_ip
     */
    private String localhost_ip = null;

    /**
     * localhost_ip
     * 
     * @param localhost_ip
     */
    public void setLocalHostIP(String localhost_ip)
    {
        // Kept apart from the local IP set through setLocalIP; the two values are independent.
        this.localhost_ip = localhost_ip;
    }

    /**
     * localhost_ip
     * 
     * @return String
     */
    public String getLocalHostIP()
    {
        return this.localhost_ip;
    }

    /**
     * ip
     */
    private String ip = null;

    /**
     * set local IP address
     * 
     * @param ip
     */
    public void setLocalIP(String ip)
    {
        // Kept apart from localhost_ip; setting one never changes the other.
        this.ip = ip;
    }

    /**
     * get local IP address
     * 
     * @return String
     */
    public String getLocalIP()
    {
        return this.ip;
    }

}
