/*
 * Answers both createCdaMetadata and appendCdaMetadata of CdaPluginAccess with the submission
 * holding the document's XDS metadata. The constructor sets it once.
 */
package com.lanbelor.ehr.base.plugin.cda.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.melvitro.cldtoehr.xds.SourceSubmissionClientDto;

/**
 * The submission holding the document's XDS metadata.
 */
public class CdaMetadataRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	private SourceSubmissionClientDto srcSubmission;

	public CdaMetadataRsp(SourceSubmissionClientDto srcSubmission) {
		this.srcSubmission = srcSubmission;
	}

	public SourceSubmissionClientDto getSrcSubmission() {
		return srcSubmission;
	}
}
