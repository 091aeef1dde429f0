package com.lanbelor.authentication.plugin.request;

import java.io.Serializable;

/**
 * The Base64 SAML AuthnRequest a client sent to an identity provider, whose login it waits for.
 */
public class AuthenticationRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private String base64AuthenticationRequest;

	public AuthenticationRequest() {
	}

	public AuthenticationRequest(String base64AuthenticationRequest) {
		this.base64AuthenticationRequest = base64AuthenticationRequest;
	}

	public String getBase64AuthenticationRequest() {
		return base64AuthenticationRequest;
	}
}
