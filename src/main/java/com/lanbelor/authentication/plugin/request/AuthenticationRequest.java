package com.lanbelor.authentication.plugin.request;

/**
 * The Base64 SAML AuthnRequest a client sent to an identity provider, whose login it waits for.
 */
public class AuthenticationRequest {

	private String base64AuthenticationRequest;

	public AuthenticationRequest(String base64AuthenticationRequest) {
		this.base64AuthenticationRequest = base64AuthenticationRequest;
	}

	public String getBase64AuthenticationRequest() {
		return base64AuthenticationRequest;
	}
}
