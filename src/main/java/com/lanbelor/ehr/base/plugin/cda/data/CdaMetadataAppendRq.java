package com.lanbelor.ehr.base.plugin.cda.data;

import com.melvitro.cldtoehr.xds.SourceSubmissionClientDto;

/**
 * A CDA document whose XDS metadata are added to an existing submission.
 */
public class CdaMetadataAppendRq extends CdaMetadataCreationRq {
	private static final long serialVersionUID = 1L;

	private SourceSubmissionClientDto srcSubmission;

	public CdaMetadataAppendRq() {
	}

	public SourceSubmissionClientDto getSrcSubmission() {
		return srcSubmission;
	}

	public void setSrcSubmission(SourceSubmissionClientDto srcSubmission) {
		this.srcSubmission = srcSubmission;
	}
}
