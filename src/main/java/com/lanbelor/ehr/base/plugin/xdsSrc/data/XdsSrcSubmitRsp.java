/*
 * Response holding the repository's detail text and the list of documents it registered.
 */
package com.lanbelor.ehr.base.plugin.xdsSrc.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.melvitro.cldtoehr.xds.DocumentClientDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the XDS repository to a submission, with the documents it registered.
 */
public class XdsSrcSubmitRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	private String responseDetail;
	/**
	 * Starts empty rather than null, so getDocumentList never returns null; the getter hands out
	 * this list itself, and documents added through it land in this response.
	 */
	private ArrayList<DocumentClientDto> documentList = new ArrayList<DocumentClientDto>();

	public XdsSrcSubmitRsp(String responseDetail) {
		this.responseDetail = responseDetail;
	}

	public String getResponseDetail() {
		return responseDetail;
	}

	public List<DocumentClientDto> getDocumentList() {
		return documentList;
	}
}
