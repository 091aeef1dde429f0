package com.lanbelor.adapter.util;

import com.melvitro.cldtoehr.pat.EhrPIDClientDto;

/**
 * An HL7 patient id: the id and the OID of its assigning authority.
 */
public class Hl7PatId
{
	private final String id;
	private final String authorityOid;

	private Hl7PatId(String id, String authorityOid)
	{
		this.id = id;
		this.authorityOid = authorityOid;
	}

	public static Hl7PatId createHl7PatIdFromPix(EhrPIDClientDto pid)
	{
		return new Hl7PatId(pid.getPatientID(), pid.getDomain().getAuthUniversalID());
	}

	/**
	 * The XDS form id^^^&amp;oid&amp;ISO.
	 */
	public String createXdsPatId()
	{
		return id + "^^^&" + authorityOid + "&ISO";
	}
}
