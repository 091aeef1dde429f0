/*
 * Bundles one submission. The submission set and the folder are fixed at construction, and the
 * folder may be null. Documents are added to the list that getDocuments returns, which starts
 * empty.
 */
package com.melvitro.cldtoehr.xds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What an XDS document source submits: the submission set, an optional folder and the documents.
 */
public class SourceSubmissionClientDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private SubmissionSetClientDto submissionSet;
	private FolderClientDto folder;
	private ArrayList<DocumentClientDto> documents = new ArrayList<DocumentClientDto>();

	public SourceSubmissionClientDto(SubmissionSetClientDto submissionSet, FolderClientDto folder) {
		this.submissionSet = submissionSet;
		this.folder = folder;
	}

	public SubmissionSetClientDto getSubmissionSet() {
		return submissionSet;
	}

	public FolderClientDto getFolder() {
		return folder;
	}

	/**
	 * Returns the live list, so adding to it changes this submission.
	 */
	public List<DocumentClientDto> getDocuments() {
		return documents;
	}
}
