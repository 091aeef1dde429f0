package com.lanbelor.ehr.base.plugin.xdsSrc.data;

import com.melvitro.cldtoehr.pat.EhrPatientClientDto;
import com.melvitro.cldtoehr.xds.SourceSubmissionClientDto;

/**
 * A submission whose documents append to or replace documents already registered.
 */
public class XdsSrcApRpReq extends XdsSrcSubmitReq {
	private static final long serialVersionUID = 1L;

	public XdsSrcApRpReq(EhrPatientClientDto patient, SourceSubmissionClientDto submission) {
		super(patient, submission);
	}
}
