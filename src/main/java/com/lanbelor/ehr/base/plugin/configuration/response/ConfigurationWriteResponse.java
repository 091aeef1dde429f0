/*
 * Signals a finished configuration write; it adds no fields, and toString always yields an empty
 * string.
 */
package com.lanbelor.ehr.base.plugin.configuration.response;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

public class ConfigurationWriteResponse extends EhrResponseBase
{
    private static final long serialVersionUID = -4322424656289398255L;

    @Override
    public String toString()
    {
        return "";
    }

}
