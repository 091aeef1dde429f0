/*
 * Holds one identity provider's settings through plain accessors: where the login form posts,
 * which window it targets, and the values that go into an authentication request. The constructor
 * routes every argument through its setter, so values are stored as given, nulls are kept and
 * arrays are kept by reference.
 */
package com.lanbelor.gwt.login.client.widget;

public class IdentityProvider{

	private String alias = null;
	private String loginUrl = null;
	private String loginPageTarget = null;
	private String logoutUrl = null;

	private String consumerServiceUrl = null;
	private String authenticationIssuer = null;
	private String[] audienceRestrictions = null;
	private String purposeOfUse = null;

	/**
	 * Window name used both as the form target and as the popup's name, so the form post lands in
	 * the window opened by the login link.
	 */
	public static final String EXTERNAL_IDP = "IdentityProvider";

	public IdentityProvider(String alias, String loginUrl, String loginPageTarget, String logoutUrl, String consumerServiceUrl, String authenticationIssuer, String[] audienceRestrictions, String purposeOfUse){
		setAlias(alias);
		setLoginUrl(loginUrl);
		setLoginPageTarget(loginPageTarget);
		setLogoutUrl(logoutUrl);

		setConsumerServiceUrl(consumerServiceUrl);
		setAuthenticationIssuer(authenticationIssuer);
		setAudienceRestrictions(audienceRestrictions);
		setPurposeOfUse(purposeOfUse);
	}

	public void setAlias(String alias){
		this.alias = alias;
	}

	public String getAlias(){
		return alias;
	}

	public void setLoginUrl(String loginUrl){
		this.loginUrl = loginUrl;
	}

	public String getLoginUrl(){
		return loginUrl;
	}

	public void setLoginPageTarget(String loginPageTarget){
		this.loginPageTarget = loginPageTarget;
	}

	/**
	 * Maps the browser keyword "_blank" to EXTERNAL_IDP, so "_blank" yields "IdentityProvider".
	 * Any other value, null included, is returned unchanged, and callers that compare it with
	 * equals need it to be non-null.
	 */
	public String getLoginPageTarget(){

		if (this.loginPageTarget != null && this.loginPageTarget.equals("_blank"))
			return EXTERNAL_IDP;

		return loginPageTarget;
	}

	public void setLogoutUrl(String logoutUrl){
		this.logoutUrl = logoutUrl;
	}

	public String getLogoutUrl(){
		return logoutUrl;
	}

	public void setConsumerServiceUrl(String consumerServiceUrl){
		this.consumerServiceUrl = consumerServiceUrl;
	}

	public String getConsumerServiceUrl(){
		return consumerServiceUrl;
	}

	public void setAuthenticationIssuer(String authenticationIssuer){
		this.authenticationIssuer = authenticationIssuer;
	}

	public String getAuthenticationIssuer(){
		return authenticationIssuer;
	}

	public void setAudienceRestrictions(String[] audienceRestrictions){
		this.audienceRestrictions = audienceRestrictions;
	}

	public String[] getAudienceRestrictions(){
		return audienceRestrictions;
	}

	public void setPurposeOfUse(String purposeOfUse){
		this.purposeOfUse = purposeOfUse;
	}

	public String getPurposeOfUse(){
		return purposeOfUse;
	}
}
