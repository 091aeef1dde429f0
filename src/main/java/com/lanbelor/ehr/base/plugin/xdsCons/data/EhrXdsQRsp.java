/*
 * Serializable response wrapping the patient content a query found, set once in the constructor
 * with no setter. The implicit base constructor leaves the server time at -1.
 */
package com.lanbelor.ehr.base.plugin.xdsCons.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.melvitro.cldtoehr.xds.PatientContentClientDto;

/**
 * The patient content found by a query.
 */
public class EhrXdsQRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	private PatientContentClientDto responseData;

	public EhrXdsQRsp(PatientContentClientDto responseData) {
		this.responseData = responseData;
	}

	public PatientContentClientDto getResponseData() {
		return responseData;
	}
}
