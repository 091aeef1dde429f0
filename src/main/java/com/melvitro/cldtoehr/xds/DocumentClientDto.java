/*
 * Keeps a document entry's fields in one Object array of 20 slots addressed by the index
 * constants, so getValues() returns the very array that the typed getters read and the setters
 * write. DtoSorter picks a slot by index through that array. Child documents sit in a separate
 * list that starts empty and is changed through its getter.
 */
package com.melvitro.cldtoehr.xds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * An XDS document entry. Its fields are held by index (getValues(), as DtoSorter reads them); the
 * creation time is field 19.
 */
public class DocumentClientDto implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int PATIENT_ID = 0;
	public static final int NAME = 1;
	public static final int DESCRIPTION = 2;
	public static final int LANGUAGE_CODE = 3;
	public static final int DOC_HANDLING_TYPE = 4;
	public static final int TYPE_CODE = 5;
	public static final int SOURCE_RECORD_TARGET_INFO = 6;
	/**
	 * Slots 7 to 18 have no constant here, so they can only be reached through getValues().
	 */
	public static final int CREATION_TIME = 19;

	/**
	 * A size of 20 just fits the highest index, CREATION_TIME = 19; a larger index constant would
	 * need a larger array.
	 */
	private Object[] values = new Object[20];
	private ArrayList<DocumentClientDto> childDocuments = new ArrayList<DocumentClientDto>();

	public DocumentClientDto() {
	}

	public Object[] getValues() {
		return values;
	}

	public ArrayList<DocumentClientDto> getChildDocuments() {
		return childDocuments;
	}

	public String getPatientId() {
		// An unset slot gives null, and a slot written through getValues() with another type makes
		// the cast throw.
		return (String) values[PATIENT_ID];
	}

	public String getName() {
		return (String) values[NAME];
	}

	public String getDescription() {
		return (String) values[DESCRIPTION];
	}

	public String getLanguageCode() {
		return (String) values[LANGUAGE_CODE];
	}

	/** 1: CDA, 2: XDS-I. */
	public Integer getDocHandlingType() {
		return (Integer) values[DOC_HANDLING_TYPE];
	}

	public void setTypeCode(IHEClassificationClientDto typeCode) {
		values[TYPE_CODE] = typeCode;
	}

	public void setSourceRecordTargetInfo(String sourceRecordTargetInfo) {
		values[SOURCE_RECORD_TARGET_INFO] = sourceRecordTargetInfo;
	}

	public Date getCreationTime() {
		return (Date) values[CREATION_TIME];
	}

	@Override
	public String toString() {
		return "Document[name=" + getName() + ", patientId=" + getPatientId() + ", created=" + getCreationTime() + "]";
	}
}
