/*
 * Holds the shared part of EFA permission requests; every field is set through its setter except
 * the stakeholder list, which starts empty and is filled through its getter.
 */
package com.lanbelor.ehr.base.plugin.pap.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;
import com.melvitro.cldtoehr.xds.DocumentClientDto;

import java.util.ArrayList;

/**
 * What an EFA create and update request both carry: the patient, the current patient consent, the
 * stakeholders' and the health record management's permissions and the consent text.
 */
public abstract class EFAPermissionRq extends EhrRequestBase {
	private static final long serialVersionUID = 1L;

	private EhrPatientClientDto patient;
	private DocumentClientDto efaPatientConsent;
	/**
	 * Has no setter: callers add permissions to the live list the getter returns, and this class
	 * never replaces it.
	 */
	private ArrayList<EFAPermission> stakeholderList = new ArrayList<EFAPermission>();
	private EFAPermission healthRecordManagement;
	/**
	 * Not printed by toString, unlike the other fields.
	 */
	private String consent;

	public EhrPatientClientDto getPatient() {
		return patient;
	}

	public void setPatient(EhrPatientClientDto patient) {
		this.patient = patient;
	}

	public DocumentClientDto getEFAPatientConsent() {
		return efaPatientConsent;
	}

	public void setEFAPatientConsent(DocumentClientDto efaPatientConsent) {
		this.efaPatientConsent = efaPatientConsent;
	}

	public ArrayList<EFAPermission> getStakeholderList() {
		return stakeholderList;
	}

	public EFAPermission getHealthRecordManagement() {
		return healthRecordManagement;
	}

	public void setHealthRecordManagement(EFAPermission healthRecordManagement) {
		this.healthRecordManagement = healthRecordManagement;
	}

	public String getConsent() {
		return consent;
	}

	public void setConsent(String consent) {
		this.consent = consent;
	}

	@Override
	public String toString() {
		// Prints the fields after the base request fields, labelling efaPatientConsent as
		// consentDocument.
		return toStringBaseRequest(getClass()).append("patient=").append(patient).append(", consentDocument=").append(efaPatientConsent)
				.append(", stakeholders=").append(stakeholderList).append(", healthRecordManagement=").append(healthRecordManagement).toString();
	}
}
