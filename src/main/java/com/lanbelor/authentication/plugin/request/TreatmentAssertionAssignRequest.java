package com.lanbelor.authentication.plugin.request;

/**
 * A Base64 treatment assertion to give the logged-in user.
 */
public class TreatmentAssertionAssignRequest {

	private String base64Assertion;

	public TreatmentAssertionAssignRequest(String base64Assertion) {
		this.base64Assertion = base64Assertion;
	}

	public String getBase64Assertion() {
		return base64Assertion;
	}
}
