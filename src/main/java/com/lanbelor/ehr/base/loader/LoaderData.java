package com.lanbelor.ehr.base.loader;

import javax.servlet.http.HttpServletRequest;

/**
 * The request of a Loader.do call, as a servlet executer sees it.
 */
public class LoaderData {

	private final HttpServletRequest _request;

	public LoaderData(HttpServletRequest request) {
		_request = request;
	}

	public String getParameter(String name) {
		return _request.getParameter(name);
	}
}
