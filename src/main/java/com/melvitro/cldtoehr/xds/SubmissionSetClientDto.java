/*
 * Holds a submission set's metadata, all fixed at construction except the intended recipients,
 * which start as an empty list and can be replaced whole. The class offers no getters, so toString
 * is the only place its fields are read here. It lists each field, with the author and the
 * recipients printed through their own toString.
 */
package com.melvitro.cldtoehr.xds;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The submission set of an XDS submission: source patient id, name, description, content type
 * code, language, author and intended recipients.
 */
public class SubmissionSetClientDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String patientId;
	private String name;
	private String description;
	private String contentTypeCode;
	private String languageCode;
	private AuthorMetadataClientDto author;
	private ArrayList<IntendedRecipientClientDto> intendedRecipient = new ArrayList<IntendedRecipientClientDto>();

	public SubmissionSetClientDto(String patientId, String name, String description, String contentTypeCode, String languageCode,
			AuthorMetadataClientDto author) {
		this.patientId = patientId;
		this.name = name;
		this.description = description;
		this.contentTypeCode = contentTypeCode;
		this.languageCode = languageCode;
		this.author = author;
	}

	/**
	 * Keeps the given list itself, not a copy; passing null replaces the empty default, and
	 * toString then shows null.
	 */
	public void setIntendedRecipient(ArrayList<IntendedRecipientClientDto> intendedRecipient) {
		this.intendedRecipient = intendedRecipient;
	}

	@Override
	public String toString() {
		return "SubmissionSet[patientId=" + patientId + ", name=" + name + ", description=" + description + ", contentTypeCode="
				+ contentTypeCode + ", language=" + languageCode + ", author=" + author + ", intendedRecipient=" + intendedRecipient + "]";
	}
}
