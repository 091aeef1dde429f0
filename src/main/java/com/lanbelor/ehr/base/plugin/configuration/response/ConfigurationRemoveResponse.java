/*
 * Signals a finished configuration removal; it adds no fields, and toString always yields an empty
 * string.
 */
package com.lanbelor.ehr.base.plugin.configuration.response;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

public class ConfigurationRemoveResponse extends EhrResponseBase
{
    private static final long serialVersionUID = 2522039017694901471L;

    @Override
    public String toString()
    {
        return "";
    }

}
