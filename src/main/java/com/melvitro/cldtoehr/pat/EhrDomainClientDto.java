package com.melvitro.cldtoehr.pat;

import java.io.Serializable;

/**
 * The assigning authority of a patient id (its universal id, e.g. an OID, and that id's type, e.g. "ISO").
 */
public class EhrDomainClientDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String authUniversalID;
	private String authUniversalIDType;

	public EhrDomainClientDto() {
	}

	public String getAuthUniversalID() {
		return authUniversalID;
	}

	public void setAuthUniversalID(String authUniversalID) {
		this.authUniversalID = authUniversalID;
	}

	public void setAuthUniversalIDType(String authUniversalIDType) {
		this.authUniversalIDType = authUniversalIDType;
	}

	@Override
	public String toString() {
		return "&" + authUniversalID + "&" + authUniversalIDType;
	}
}
