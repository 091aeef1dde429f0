/*
 * Request to deprecate a patient's document, filled through setters after the no-argument
 * constructor. Each field stays null until its setter runs, and the class itself declares no
 * getters for them.
 */
package com.lanbelor.ehr.base.plugin.xdsSrc.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;
import com.melvitro.cldtoehr.xds.DocumentClientDto;
import com.melvitro.cldtoehr.xds.SubmissionSetClientDto;

/**
 * Deprecates a patient's document with the given submission set.
 */
public class XdsSrcDeprecateReq extends EhrRequestBase {
	private static final long serialVersionUID = 1L;

	private EhrPatientClientDto patient;
	private DocumentClientDto document;
	private SubmissionSetClientDto submission;

	public XdsSrcDeprecateReq() {
	}

	public void setPatient(EhrPatientClientDto patient) {
		this.patient = patient;
	}

	public void setDocument(DocumentClientDto document) {
		this.document = document;
	}

	public void setSubmission(SubmissionSetClientDto submission) {
		this.submission = submission;
	}
}
