package com.lanbelor.authentication.plugin.request;

import java.io.Serializable;

/**
 * A Base64 treatment assertion to give the logged-in user.
 */
public class TreatmentAssertionAssignRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private String base64Assertion;

	public TreatmentAssertionAssignRequest() {
	}

	public TreatmentAssertionAssignRequest(String base64Assertion) {
		this.base64Assertion = base64Assertion;
	}

	public String getBase64Assertion() {
		return base64Assertion;
	}
}
