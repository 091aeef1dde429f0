/*
 * Asynchronous client view of AuthenticationService, as GWT RPC requires. Each method there has a
 * counterpart here with the same name and leading parameters, returning void and taking an
 * AsyncCallback last, whose type argument is the synchronous return type. Results and exceptions
 * arrive later through that callback's onSuccess or onFailure, so nothing can be read from the
 * call itself.
 */
package com.lanbelor.gwt.login.client.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.authentication.plugin.request.AuthenticationCreationRequest;
import com.lanbelor.authentication.plugin.request.IdentityAssertionLoginRequest;
import com.lanbelor.authentication.plugin.response.AuthenticationResponse;
import com.lanbelor.authentication.plugin.response.TreatmentAssertionCreationResponse;
import com.lanbelor.user.plugin.request.SpiritUserRequest;
import com.lanbelor.user.plugin.response.SpiritUserResponse;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;

import java.util.List;

public interface AuthenticationServiceAsync{

	/**
	 * XUALogin calls this right after submitting its form to a popup window, passing the SAML
	 * request text, and routes the reply to the handler that closes that popup and notifies login
	 * listeners.
	 */
	public void waitForLoggedInUser(String samlRequest, AsyncCallback<SpiritUserResponse> callback);

	public void autoLogin(AsyncCallback<SpiritUserResponse> callback);

	public void getLoggedInUser(AsyncCallback<SpiritUserResponse> callback);

	public void createAuthenticationRequest(AuthenticationCreationRequest request, AsyncCallback<AuthenticationResponse> callback);

	public void createTreatmentAssertion(EhrPatientClientDto patient, String reason, AsyncCallback<TreatmentAssertionCreationResponse> callback);

	public void loginIdentityAssertion(IdentityAssertionLoginRequest request, AsyncCallback<SpiritUserResponse> callback);

	public void loginUser(SpiritUserRequest request, AsyncCallback<SpiritUserResponse> callback);

	public void loginOrganisationRole(SpiritUserRequest request, AsyncCallback<SpiritUserResponse> callback);

	public void changePassword(SpiritUserRequest request, AsyncCallback<SpiritUserResponse> callback);

	public void logout(AsyncCallback<SpiritUserResponse> callback);

	public void getConfiguration(AsyncCallback<List<String>> callback);

}
