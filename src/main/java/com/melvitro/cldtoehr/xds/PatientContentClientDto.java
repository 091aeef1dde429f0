package com.melvitro.cldtoehr.xds;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What an XDS registry holds for a patient: its folders and the documents outside them.
 */
public class PatientContentClientDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<FolderClientDto> folders = new ArrayList<FolderClientDto>();
	private ArrayList<DocumentClientDto> documents = new ArrayList<DocumentClientDto>();

	public PatientContentClientDto() {
	}

	public ArrayList<FolderClientDto> getFolders() {
		return folders;
	}

	public ArrayList<DocumentClientDto> getDocuments() {
		return documents;
	}
}
