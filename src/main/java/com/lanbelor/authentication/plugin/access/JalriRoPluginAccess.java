package com.lanbelor.authentication.plugin.access;

import com.lanbelor.authentication.plugin.request.AuthenticationCreationRequest;
import com.lanbelor.authentication.plugin.request.AuthenticationRequest;
import com.lanbelor.authentication.plugin.request.IdentityAssertionLoginRequest;
import com.lanbelor.authentication.plugin.request.TreatmentAssertionAssignRequest;
import com.lanbelor.authentication.plugin.request.TreatmentAssertionCreationRequest;
import com.lanbelor.authentication.plugin.response.AuthenticationResponse;
import com.lanbelor.authentication.plugin.response.TreatmentAssertionCreationResponse;
import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.user.plugin.request.SpiritUserRequest;
import com.lanbelor.user.plugin.response.SpiritUserResponse;

/**
 * The authentication plugin of a session (plugin name "JalriRoPlugin"): the session's login with user
 * and password, organisation and role, or a SAML identity assertion; SAML AuthnRequests; treatment
 * assertions; the logged-in user.
 */
public interface JalriRoPluginAccess extends EhrBasePluginAccess {

	/**
	 * Waits until a user logged in with an identity assertion on this session (after the AuthnRequest).
	 */
	SpiritUserResponse waitForLoggedInUser(AuthenticationRequest request) throws EhrException;

	SpiritUserResponse autoLogin() throws EhrException;

	SpiritUserResponse getLoggedInUser() throws EhrException;

	AuthenticationResponse createAuthenticationRequest(AuthenticationCreationRequest request) throws EhrException;

	TreatmentAssertionCreationResponse createTreatmentAssertion(TreatmentAssertionCreationRequest request) throws EhrException;

	SpiritUserResponse assignTreatmentAssertionToLoggedInUser(TreatmentAssertionAssignRequest request) throws EhrException;

	SpiritUserResponse loginIdentityAssertion(IdentityAssertionLoginRequest request) throws EhrException;

	SpiritUserResponse login(SpiritUserRequest request) throws EhrException;

	SpiritUserResponse loginOrganisationRole(SpiritUserRequest request) throws EhrException;

	SpiritUserResponse logout() throws EhrException;
}
