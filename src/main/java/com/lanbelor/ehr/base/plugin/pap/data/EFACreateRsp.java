/*
 * Carries the response detail of an EFA folder creation back to the caller; the field is filled by
 * its setter after construction and may stay null, which toString then prints.
 */
package com.lanbelor.ehr.base.plugin.pap.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * Answer of an EFA folder creation: the submission's response detail.
 */
public class EFACreateRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	private String responseDetail;

	public EFACreateRsp() {
	}

	public String getResponseDetail() {
		return responseDetail;
	}

	public void setResponseDetail(String responseDetail) {
		this.responseDetail = responseDetail;
	}

	@Override
	public String toString() {
		return toStringBaseResponse(getClass()).append("responseDetail=").append(responseDetail).toString();
	}
}
