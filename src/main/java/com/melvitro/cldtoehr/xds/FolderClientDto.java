/*
 * Describes one folder version by its unique id, UUID and version, all fixed at construction, plus
 * a code list and a document list that start empty and are filled through their getters.
 * previousVersionFolder links to the older version, so folders can form a chain whose oldest link
 * stays null.
 */
package com.melvitro.cldtoehr.xds;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An XDS folder: ids, version, codes, documents and the folder's previous version.
 */
public class FolderClientDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String uniqueId;
	private String uuid;
	private String version;
	private ArrayList<IHEClassificationClientDto> codeList = new ArrayList<IHEClassificationClientDto>();
	private ArrayList<DocumentClientDto> documents = new ArrayList<DocumentClientDto>();
	/**
	 * Null unless setPreviousVersionFolder is called.
	 */
	private FolderClientDto previousVersionFolder;

	public FolderClientDto(String uniqueId, String uuid, String version) {
		this.uniqueId = uniqueId;
		this.uuid = uuid;
		this.version = version;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public String getUUID() {
		return uuid;
	}

	public String getVersion() {
		return version;
	}

	public ArrayList<IHEClassificationClientDto> getCodeList() {
		return codeList;
	}

	public ArrayList<DocumentClientDto> getDocuments() {
		return documents;
	}

	public FolderClientDto getPreviousVersionFolder() {
		return previousVersionFolder;
	}

	public void setPreviousVersionFolder(FolderClientDto previousVersionFolder) {
		this.previousVersionFolder = previousVersionFolder;
	}
}
