/*
 * Carries the input of CdaPluginAccess.createEPPC: the patient, the consent text and the XACML
 * policy as bytes. All three are set once through the constructor.
 */
package com.lanbelor.ehr.base.plugin.cda.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;

/**
 * The patient, the consent text and the XACML policy an EPPC document is built of.
 */
public class CdaEppcCreationRq extends EhrRequestBase {
	private static final long serialVersionUID = 1L;

	private EhrPatientClientDto patient;
	private String consentText;
	/**
	 * The constructor stores the caller's array, so any later change to that array also changes
	 * this request.
	 */
	private byte[] xacmlPolicy;

	public CdaEppcCreationRq(EhrPatientClientDto patient, String consentText, byte[] xacmlPolicy) {
		this.patient = patient;
		this.consentText = consentText;
		this.xacmlPolicy = xacmlPolicy;
	}

	public EhrPatientClientDto getPatient() {
		return patient;
	}

	public String getConsentText() {
		return consentText;
	}

	public byte[] getXacmlPolicy() {
		return xacmlPolicy;
	}
}
