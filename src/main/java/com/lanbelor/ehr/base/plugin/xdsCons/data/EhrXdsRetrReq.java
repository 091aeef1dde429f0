/*
 * Serializable request naming one document to retrieve; the descriptor is fixed by the constructor
 * and read back through getDocument, with no setter.
 */
package com.lanbelor.ehr.base.plugin.xdsCons.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.melvitro.cldtoehr.xds.DocumentClientDto;

/**
 * Retrieval of one document from the XDS repository.
 */
public class EhrXdsRetrReq extends EhrRequestBase {
	private static final long serialVersionUID = 1L;

	private DocumentClientDto document;

	public EhrXdsRetrReq(DocumentClientDto document) {
		this.document = document;
	}

	public DocumentClientDto getDocument() {
		return document;
	}
}
