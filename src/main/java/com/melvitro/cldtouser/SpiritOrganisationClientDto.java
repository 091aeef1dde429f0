package com.melvitro.cldtouser;

import java.io.Serializable;

/**
 * The organisation a user logs in for (name and DN). Plain Java, so GWT clients can use it.
 */
public class SpiritOrganisationClientDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String organisationName;
	private String organisationDN;

	public SpiritOrganisationClientDto() {
	}

	public String getOrganisationName() {
		return organisationName;
	}

	public void setOrganisationName(String organisationName) {
		this.organisationName = organisationName;
	}

	public String getOrganisationDN() {
		return organisationDN;
	}

	public void setOrganisationDN(String organisationDN) {
		this.organisationDN = organisationDN;
	}
}
