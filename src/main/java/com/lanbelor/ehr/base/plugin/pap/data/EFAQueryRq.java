/*
 * Carries one patient consent document for a permissions query; the document is fixed at
 * construction, and this class has only a getter for it.
 */
package com.lanbelor.ehr.base.plugin.pap.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.melvitro.cldtoehr.xds.DocumentClientDto;

/**
 * Query the permissions of an EFA folder from its patient consent document.
 */
public class EFAQueryRq extends EhrRequestBase {
	private static final long serialVersionUID = 1L;

	private DocumentClientDto efaPatientConsent;

	public EFAQueryRq(DocumentClientDto efaPatientConsent) {
		this.efaPatientConsent = efaPatientConsent;
	}

	public DocumentClientDto getEFAPatientConsent() {
		return efaPatientConsent;
	}

	@Override
	public String toString() {
		// The document is appended with its own toString, so that method decides what the log
		// shows.
		return toStringBaseRequest(getClass()).append("consentDocument=").append(efaPatientConsent).toString();
	}
}
