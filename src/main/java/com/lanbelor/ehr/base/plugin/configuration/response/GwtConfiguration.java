/*
 * Holds one configuration entry as public fields: its document, object and instance names, host
 * and ldap connection settings, dn values and change metadata. Callers read and write the fields
 * directly; the only behaviour is getData, which joins a subset of them into newline-separated
 * text.
 */
package com.lanbelor.ehr.base.plugin.configuration.response;

import java.io.Serializable;

/**
 * GwtConfiguration
 */
public class GwtConfiguration implements Serializable
{
    private static final long serialVersionUID = -1942001232589687849L;

    /**
     * multi
     */
    public boolean multi = false;

    /**
     * type
     */
    public String configuration_type;

    /**
     * document
     */
    public String document;

    /**
     * object_name
     */
    public String object_name;

    /**
     * instance_name
     */
    public String instance_name;

    /**
     * instance_id
     */
    public String instance_id;

    /**
     * reload_impl
     */
    public String reload_impl;

    /**
     * host_member
     */
    public String[] host_member;

    /**
     * ip
     */
    public String host_address;

    /**
     * name
     */
    public String host_name;

    /**
     * ldap_host
     */
    public String ldap_host;

    /**
     * ldap_port
     */
    public int ldap_port = 0;

    /**
     * ldap_base
     */
    public String ldap_base;

    /**
     * ldap_principal
     */
    public String ldap_principal;

    /**
     * ldap_cedentials
     */
    public String ldap_cedentials;

    /**
     * ldap_isSSL
     */
    public boolean ldap_isSSL = false;

    /**
     * dn
     */
    public String dn;

    /**
     * organisation_dn
     */
    public String organisation_dn;

    /**
     * user_dn
     */
    public String user_dn;

    /**
     * is_updated
     */
    public boolean is_updated;

    /**
     * entryCSN
     */
    public String entryCSN = null;

    /**
     * modifiersName
     */
    public String modifiersName = null;

    /**
     * modifyTimestamp
     */
    public String modifyTimestamp = null;

    /**
     * @return String
     */
    public String getData()
    {
        // Joins eleven values, document through modifyTimestamp, with one newline between each and
        // none at the end; the host, ldap, multi, configuration_type and reload_impl fields are
        // left out. StringBuffer writes a null field as the text null and is_updated as true or
        // false, so an entry with only document set to abc gives abc, six lines of null, false,
        // then three more lines of null.
        final String line = "\n";
        return new StringBuffer().append(document).append(line).append(object_name).append(line).append(instance_name)
                .append(line).append(instance_id).append(line).append(dn).append(line).append(organisation_dn)
                .append(line).append(user_dn).append(line).append(is_updated).append(line).append(entryCSN)
                .append(line).append(modifiersName).append(line).append(modifyTimestamp).toString();
    }
}
