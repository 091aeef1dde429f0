package com.lanbelor.authentication.plugin.response;

import java.io.Serializable;

/**
 * A SAML AuthnRequest, Base64-encoded, as the SAMLRequest of a POST to the identity provider. Plain
 * Java, so GWT clients can use it.
 */
public class AuthenticationResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private String base64EncodedAuthenticationRequest;

	public AuthenticationResponse() {
	}

	public AuthenticationResponse(String base64EncodedAuthenticationRequest) {
		this.base64EncodedAuthenticationRequest = base64EncodedAuthenticationRequest;
	}

	public String getBase64EncodedAuthenticationRequest() {
		return base64EncodedAuthenticationRequest;
	}
}
