/*
 * Declares the GWT RPC contract for authentication calls served at the module's
 * "AuthenticationService" path, and caches one client proxy for it. Client code does not call this
 * interface directly. It goes through Util.getInstance(), which returns the asynchronous twin
 * whose methods mirror these with a callback. Every method declares a checked exception, and on
 * the client a thrown one arrives as the callback's onFailure.
 */
package com.lanbelor.gwt.login.client.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import com.lanbelor.authentication.plugin.request.AuthenticationCreationRequest;
import com.lanbelor.authentication.plugin.request.IdentityAssertionLoginRequest;
import com.lanbelor.authentication.plugin.response.AuthenticationResponse;
import com.lanbelor.authentication.plugin.response.TreatmentAssertionCreationResponse;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.user.plugin.request.SpiritUserRequest;
import com.lanbelor.user.plugin.response.SpiritUserResponse;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;

import java.util.List;

public interface AuthenticationService extends RemoteService {

	/**
	 * Takes the base64 SAML request text that the login form posted to a separate
	 * identity-provider window.
	 */
	public SpiritUserResponse waitForLoggedInUser(String samlRequest) throws EhrException;

	public SpiritUserResponse autoLogin() throws EhrException;

	public SpiritUserResponse getLoggedInUser() throws EhrException;

	public AuthenticationResponse createAuthenticationRequest(AuthenticationCreationRequest request) throws EhrException;

	public TreatmentAssertionCreationResponse createTreatmentAssertion(EhrPatientClientDto patient, String reason) throws EhrException;

	public SpiritUserResponse loginIdentityAssertion(IdentityAssertionLoginRequest request) throws EhrException;

	public SpiritUserResponse loginUser(SpiritUserRequest request) throws EhrException;

	public SpiritUserResponse loginOrganisationRole(SpiritUserRequest request) throws EhrException;

	public SpiritUserResponse changePassword(SpiritUserRequest request) throws EhrException;
	
	public SpiritUserResponse logout() throws EhrException;
	
	public List<String> getConfiguration() throws Exception;
	
	public static class Util {

		private static AuthenticationServiceAsync instance;

		/**
		 * Creates the proxy on the first call and returns that same instance afterwards; its entry
		 * point is the module base URL plus "AuthenticationService".
		 */
		public static AuthenticationServiceAsync getInstance() {
			if (instance == null) {
				instance = (AuthenticationServiceAsync) GWT.create(AuthenticationService.class);
				ServiceDefTarget target = (ServiceDefTarget) instance;
				target.setServiceEntryPoint(GWT.getModuleBaseURL() + "AuthenticationService");
			}
			return instance;
		}

	}

}
