package com.melvitro.cldtoehr.pat;

import java.io.Serializable;

/**
 * One id of a patient in one assigning authority. The flags mark the id of the local patient identity source (PI)
 * and the ids of the local document registry (XDS).
 */
public class EhrPIDClientDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private EhrDomainClientDto domain;
	private String patientID;
	private boolean flagLocalPI;
	private boolean flagLocalXDS;

	public EhrPIDClientDto() {
	}

	public EhrDomainClientDto getDomain() {
		return domain;
	}

	public void setDomain(EhrDomainClientDto domain) {
		this.domain = domain;
	}

	public String getPatientID() {
		return patientID;
	}

	public void setPatientID(String patientID) {
		this.patientID = patientID;
	}

	public void setFlagLocalPI() {
		flagLocalPI = true;
	}

	public boolean isLocalPI() {
		return flagLocalPI;
	}

	public void setFlagLocalXDS() {
		flagLocalXDS = true;
	}

	public boolean isLocalXDS() {
		return flagLocalXDS;
	}

	/** The id in HL7 CX form: id^^^&amp;universal id&amp;type. */
	@Override
	public String toString() {
		return patientID + "^^^" + domain;
	}
}
