package com.lanbelor.ehr.base.plugin.pap.data;

import com.melvitro.cldtoehr.xds.SourceSubmissionClientDto;

/**
 * Create an EFA folder with its permission policy: the source submission holding the folder and
 * its codes, and the permissions.
 */
public class EFACreateRq extends EFAPermissionRq {
	private static final long serialVersionUID = 1L;

	private SourceSubmissionClientDto srcSubmission;

	public EFACreateRq() {
	}

	public SourceSubmissionClientDto getSrcSubmission() {
		return srcSubmission;
	}

	public void setSrcSubmission(SourceSubmissionClientDto srcSubmission) {
		this.srcSubmission = srcSubmission;
	}
}
