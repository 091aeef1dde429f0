package com.lanbelor.authentication.plugin.request;

import java.io.Serializable;

/**
 * A login with the Base64 SAML Response of an identity provider, for an application and its policy
 * (null: the authentication plugin's defaults). Plain Java, so GWT clients can use it.
 */
public class IdentityAssertionLoginRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private String base64SAMLResponse;
	private String applicationName;
	private String applicationPolicy;

	public IdentityAssertionLoginRequest() {
	}

	public IdentityAssertionLoginRequest(String base64SAMLResponse) {
		this.base64SAMLResponse = base64SAMLResponse;
	}

	public String getBase64SAMLResponse() {
		return base64SAMLResponse;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public void setApplicationPolicy(String applicationPolicy) {
		this.applicationPolicy = applicationPolicy;
	}
}
