/*
 * Carries the outcome of a permission update. Both fields start null and are filled by setters, so
 * the consent document stays null unless one is set.
 */
package com.lanbelor.ehr.base.plugin.pap.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.melvitro.cldtoehr.xds.DocumentClientDto;

/**
 * Answer of an EFA permission update: the new consent document (when one came back) and the
 * submission's response detail.
 */
public class EFAUpdateRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	private DocumentClientDto updatedConsentDocument;
	private String responseDetail;

	public EFAUpdateRsp() {
	}

	public DocumentClientDto getUpdatedConsentDocument() {
		return updatedConsentDocument;
	}

	public void setUpdatedConsentDocument(DocumentClientDto updatedConsentDocument) {
		this.updatedConsentDocument = updatedConsentDocument;
	}

	public String getResponseDetail() {
		return responseDetail;
	}

	public void setResponseDetail(String responseDetail) {
		this.responseDetail = responseDetail;
	}

	@Override
	public String toString() {
		// Each field is appended through its own toString; a field that was never set shows as the
		// text null.
		return toStringBaseResponse(getClass()).append("updatedConsentDocument=").append(updatedConsentDocument)
				.append(", responseDetail=").append(responseDetail).toString();
	}
}
