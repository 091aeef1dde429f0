package com.lanbelor.ehr.base.plugin.xdsCons.data;

import java.io.Serializable;

/**
 * The arguments of an XDS registry stored query: its query id (e.g. FindDocuments).
 */
public class XdsQArgs implements Serializable {
	private static final long serialVersionUID = 1L;

	private String queryId;

	public XdsQArgs(String queryId) {
		this.queryId = queryId;
	}

	public String getQueryId() {
		return queryId;
	}
}
