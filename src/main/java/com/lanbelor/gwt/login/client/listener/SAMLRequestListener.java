/*
 * Callback contract fired when a login form's SAML request field is ready.
 */
package com.lanbelor.gwt.login.client.listener;

public interface SAMLRequestListener{

	public void onSAMLRequestReceived();

}
