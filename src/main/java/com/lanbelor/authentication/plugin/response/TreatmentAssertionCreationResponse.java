package com.lanbelor.authentication.plugin.response;

import java.io.Serializable;

/**
 * A treatment assertion, Base64-encoded. Plain Java, so GWT clients can use it.
 */
public class TreatmentAssertionCreationResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private String base64Assertion;

	public TreatmentAssertionCreationResponse() {
	}

	public TreatmentAssertionCreationResponse(String base64Assertion) {
		this.base64Assertion = base64Assertion;
	}

	public String getBase64Assertion() {
		return base64Assertion;
	}
}
