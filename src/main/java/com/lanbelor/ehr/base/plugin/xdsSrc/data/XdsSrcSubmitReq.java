/*
 * Request carrying a patient and a source submission, both fixed by the constructor, plus an EFA
 * flag that can be changed later. XdsSrcApRpReq extends it, so replace requests carry the same
 * fields.
 */
package com.lanbelor.ehr.base.plugin.xdsSrc.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;
import com.melvitro.cldtoehr.xds.SourceSubmissionClientDto;

/**
 * A submission of a patient's documents; an EFA submission goes to the patient's EFA.
 */
public class XdsSrcSubmitReq extends EhrRequestBase {
	private static final long serialVersionUID = 1L;

	private EhrPatientClientDto patient;
	private SourceSubmissionClientDto submission;
	/**
	 * Defaults to false, so a request counts as an EFA submission only after
	 * setIsEFASubmission(true).
	 */
	private boolean isEFASubmission;

	public XdsSrcSubmitReq(EhrPatientClientDto patient, SourceSubmissionClientDto submission) {
		this.patient = patient;
		this.submission = submission;
	}

	public EhrPatientClientDto getPatient() {
		return patient;
	}

	public SourceSubmissionClientDto getSubmission() {
		return submission;
	}

	public boolean isEFASubmission() {
		return isEFASubmission;
	}

	public void setIsEFASubmission(boolean isEFASubmission) {
		this.isEFASubmission = isEFASubmission;
	}
}
