/*
 * Holds the permissions read from a consent in three fields, each set separately. The no-argument
 * constructor leaves all three null, and a caller fills whichever parts it has through the
 * setters.
 */
package com.lanbelor.ehr.base.plugin.pap.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

import java.util.ArrayList;

/**
 * The permissions read from an EFA patient consent: the stakeholders', the health record
 * management's, and the consent text.
 */
public class EFAQueryRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	/**
	 * The getter returns this same list object, so changes made through it change this response.
	 */
	private ArrayList<EFAPermission> stakeholderList;
	private EFAPermission healthRecordManagement;
	private String consent;

	public EFAQueryRsp() {
	}

	public ArrayList<EFAPermission> getStakeholderList() {
		return stakeholderList;
	}

	public void setStakeholderList(ArrayList<EFAPermission> stakeholderList) {
		this.stakeholderList = stakeholderList;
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
		// The consent text is not printed here; only the stakeholders and the health record
		// management follow the base response text.
		return toStringBaseResponse(getClass()).append("stakeholders=").append(stakeholderList)
				.append(", healthRecordManagement=").append(healthRecordManagement).toString();
	}
}
