/*
 * Carries one dn value naming the configuration to remove, set either by the one-argument
 * constructor or by setDN after the no-argument constructor; toString prints a header line
 * followed by that value.
 */
package com.lanbelor.ehr.base.plugin.configuration.request;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

public class ConfigurationRemoveRequest extends EhrRequestBase
{
    private static final long serialVersionUID = 8411178513993405737L;

    /**
     * Contructor (Do Nothing)
     */
    public ConfigurationRemoveRequest()
    {
        // Do Nothing
    }

    /**
     * Constructor
     * 
     * @param dn
     */
    public ConfigurationRemoveRequest(final String dn)
    {
        // Goes through setDN, so a null argument simply leaves the field null.
        this.setDN(dn);
    }

    /**
     * dn
     */
    private String dn = null;

    /**
     * @return String
     */
    public String getDN()
    {
        return this.dn;
    }

    /**
     * @param dn
     */
    public void setDN(final String dn)
    {
        this.dn = dn;
    }

    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("*** ConfigurationRemoveRequest ***\n");
        buffer.append("DN: " + this.getDN());
        return buffer.toString();
    }

}
