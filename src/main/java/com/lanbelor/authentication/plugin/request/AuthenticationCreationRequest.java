package com.lanbelor.authentication.plugin.request;

import java.io.Serializable;

/**
 * What a SAML AuthnRequest to one identity provider is built from: the service provider's name, the
 * assertion consumer service URL, the issuer, the audience restrictions, the identity provider's URL
 * and the purpose of use. Plain Java, so GWT clients can use it.
 */
public class AuthenticationCreationRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private String providerName;
	private String consumerServiceUrl;
	private String authenticationIssuer;
	private String[] audienceRestrictions;
	private String idpUrl;
	private String purposeOfUse;

	public AuthenticationCreationRequest() {
	}

	public AuthenticationCreationRequest(String providerName, String consumerServiceUrl, String authenticationIssuer, String[] audienceRestrictions, String idpUrl, String purposeOfUse) {
		this.providerName = providerName;
		this.consumerServiceUrl = consumerServiceUrl;
		this.authenticationIssuer = authenticationIssuer;
		this.audienceRestrictions = audienceRestrictions;
		this.idpUrl = idpUrl;
		this.purposeOfUse = purposeOfUse;
	}

	public String getProviderName() {
		return providerName;
	}

	public String getConsumerServiceUrl() {
		return consumerServiceUrl;
	}

	public String getAuthenticationIssuer() {
		return authenticationIssuer;
	}

	public String[] getAudienceRestrictions() {
		return audienceRestrictions;
	}

	public String getIdpUrl() {
		return idpUrl;
	}
}
