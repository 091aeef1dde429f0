/*
 * Carries the parameters of a configuration read: five strings (dn, object, instance, organisation
 * dn and user dn) plus server, client and ignore-inherit flags. Callers either fill it through the
 * setters after the no-argument constructor, or pass everything to one of the two parameterised
 * constructors, which route each value through those same setters. Getters return the stored
 * values unchanged, and toString renders them all for diagnostics.
 */
package com.lanbelor.ehr.base.plugin.configuration.request;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

public class ConfigurationReadRequest extends EhrRequestBase
{
    /**
     * Serialization version for this class; Java serialization rejects a stream whose recorded
     * value differs, so keep it unchanged when the field set changes compatibly.
     */
    private static final long serialVersionUID = 2219442942104837234L;

    /**
     * Contructor (Do Nothing)
     */
    public ConfigurationReadRequest()
    {
        // Do Nothing
    }

    /**
     * Contructor
     * 
     * @param dn
     * @param object_name
     * @param instance_name
     * @param organisation_dn
     * @param user_dn
     * @param is_server
     * @param is_client
     */
    public ConfigurationReadRequest(final String dn, final String object_name, final String instance_name,
            final String organisation_dn, final String user_dn, final boolean is_server, final boolean is_client)
    {
        // Delegates to the full constructor with ignore-inherit fixed at false, so callers that
        // omit the flag get the same result as passing false explicitly.
        this(dn, object_name, instance_name, organisation_dn, user_dn, is_server, is_client, false);
    }

    /**
     * Constructor
     * 
     * @param dn
     * @param object_name
     * @param instance_name
     * @param organisation_dn
     * @param user_dn
     * @param is_server
     * @param is_client
     * @param is_ingore_inherit
     */
    public ConfigurationReadRequest(final String dn, final String object_name, final String instance_name,
            final String organisation_dn, final String user_dn, final boolean is_server, final boolean is_client,
            final boolean is_ingore_inherit)
    {
        // Each argument goes through its public setter rather than a direct field write; the field
        // initializers (null and false) run before this constructor body, so they do not overwrite
        // these values even though they appear later in the source.
        this.setDN(dn);
        this.setObject(object_name);
        this.setInstance(instance_name);
        this.setOrganisationDN(organisation_dn);
        this.setUserDN(user_dn);
        // The flags are plain booleans, so unlike the strings they can never be null; after the
        // no-argument constructor they stay false.
        this.setServer(is_server);
        this.setClient(is_client);
        this.setIgnoreInherit(is_ingore_inherit);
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

    /**
     * object
     */
    private String object = null;

    /**
     * @return String
     */
    public String getObject()
    {
        return this.object;
    }

    /**
     * @param object
     */
    public void setObject(final String object)
    {
        this.object = object;
    }

    /**
     * instance
     */
    private String instance = null;

    /**
     * @return String
     */
    public String getInstance()
    {
        return this.instance;
    }

    /**
     * @param instance
     */
    public void setInstance(final String instance)
    {
        this.instance = instance;
    }

    /**
     * organisation_dn
     */
    private String organisation_dn = null;

    /**
     * @return String
     */
    public String getOrganisationDN()
    {
        return this.organisation_dn;
    }

    /**
     * @param organisation_dn
     */
    public void setOrganisationDN(final String organisation_dn)
    {
        this.organisation_dn = organisation_dn;
    }

    /**
     * user_dn
     */
    private String user_dn = null;

    /**
     * @return String
     */
    public String getUserDN()
    {
        return this.user_dn;
    }

    /**
     * @param user_dn
     */
    public void setUserDN(final String user_dn)
    {
        this.user_dn = user_dn;
    }

    /**
     * is_server
     */
    private boolean is_server = false;

    /**
     * @return boolean
     */
    public boolean isServer()
    {
        return this.is_server;
    }

    /**
     * @param is_server
     */
    public void setServer(final boolean is_server)
    {
        this.is_server = is_server;
    }

    /**
     * is_client
     */
    private boolean is_client = false;

    /**
     * @return boolean
     */
    public boolean isClient()
    {
        return this.is_client;
    }

    /**
     * @param is_client
     */
    public void setClient(final boolean is_client)
    {
        this.is_client = is_client;
    }

    /**
     * is_ingore_inherit
     */
    private boolean is_ingore_inherit = false;

    /**
     * @return boolean
     */
    public boolean isIgnoreInherit()
    {
        return is_ingore_inherit;
    }

    /**
     * @param is_ingore_inherit
     */
    public void setIgnoreInherit(final boolean is_ingore_inherit)
    {
        this.is_ingore_inherit = is_ingore_inherit;
    }

    @Override
    public String toString()
    {
        // Starts with a header line ending in a newline, then appends each label and value in
        // field order; string concatenation renders a null field as the text null and each flag as
        // true or false.
        StringBuffer buffer = new StringBuffer();
        buffer.append("*** ConfigurationReadRequest ***\n");
        buffer.append("DN: " + this.getDN());
        buffer.append("Object: " + this.getObject());
        buffer.append("Instance:" + this.getInstance());
        buffer.append("OrganizationDN: " + this.getOrganisationDN());
        buffer.append("UserDN: " + this.getUserDN());
        buffer.append("isServer: " + this.isServer());
        buffer.append("isClient: " + this.isClient());
        buffer.append("isIgnoreInherit: " + this.isIgnoreInherit());
        return buffer.toString();
    }

}
