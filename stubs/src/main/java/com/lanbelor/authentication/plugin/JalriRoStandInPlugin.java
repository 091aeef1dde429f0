package com.lanbelor.authentication.plugin;

import java.util.Locale;

import org.w3c.dom.Element;

import com.lanbelor.authentication.plugin.access.JalriRoPluginAccess;
import com.lanbelor.authentication.plugin.request.AuthenticationCreationRequest;
import com.lanbelor.authentication.plugin.request.AuthenticationRequest;
import com.lanbelor.authentication.plugin.request.IdentityAssertionLoginRequest;
import com.lanbelor.authentication.plugin.request.TreatmentAssertionAssignRequest;
import com.lanbelor.authentication.plugin.request.TreatmentAssertionCreationRequest;
import com.lanbelor.authentication.plugin.response.AuthenticationResponse;
import com.lanbelor.authentication.plugin.response.TreatmentAssertionCreationResponse;
import com.lanbelor.ehr.base.config.EhrConfigBase;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.session.EhrUsr;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.user.plugin.request.SpiritUserRequest;
import com.lanbelor.user.plugin.response.SpiritUserResponse;
import com.melvitro.cldtouser.OrganisationalRolesClientDto;
import com.melvitro.cldtouser.PolicyModuleRolesClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;

/**
 * STAND-IN for the authentication plugin "JalriRoPlugin" of one session: logs a user of
 * SignInDirectory in with user and password (undoing the login widget's Blowfish step) or with the
 * SAML Response of an identity provider, then with an organisation and role of the login
 * application; builds SAML AuthnRequests and signed treatment assertions. A login sets the
 * session's user (EhrSessionBase.setUsr), a logout clears it.
 */
class JalriRoStandInPlugin extends EhrBasePlugin<EhrConfigBase> implements JalriRoPluginAccess {

	/** How long waitForLoggedInUser waits for the identity provider's login. */
	static final long WAIT_MILLIS = 5 * 60 * 1000;

	private final EhrSessionBase session;
	/** The logged-in user as the plugin keeps it; callers get copies (response()). */
	private SpiritUserClientDto user;
	private Element identityAssertion;
	private String inResponseTo;
	private String treatmentAssertion;

	JalriRoStandInPlugin(EhrSessionBase session) throws Exception {
		super(null, session);
		this.session = session;
	}

	public String getPluginName() {
		return JalriRoPluginCreator.PLUGIN_NAME;
	}

	public String getPluginVendor() {
		return "stand-in";
	}

	public String getPluginVersion() {
		return "1.0";
	}

	public synchronized SpiritUserResponse login(SpiritUserRequest request) throws EhrException {
		SpiritUserClientDto typed = request.getUser();
		String uid = SignInDirectory.plainUid(typed.getUid() == null ? null : typed.getUid()[0]);
		String password = SignInDirectory.plainPassword(typed.getUserPassword() == null ? null : typed.getUserPassword()[0]);
		SpiritUserClientDto found = SignInDirectory.getInstance().authenticate(uid, password);
		found.setLoginApplication(typed.getLoginApplication());
		setUser(found, null, null);
		return response();
	}

	public synchronized SpiritUserResponse loginOrganisationRole(SpiritUserRequest request) throws EhrException {
		SpiritUserClientDto chosen = request.getUser();
		if (user == null || chosen.getUid() == null || !user.getUid()[0].equals(chosen.getUid()[0])) {
			throw new EhrException(EhrExceptionCode.USER_IS_NULL, "No User is logged in as " + (chosen.getUid() == null ? null : chosen.getUid()[0]));
		}
		String application = chosen.getLoginApplication();
		if (chosen.getDescription() != null) {
			for (String d : chosen.getDescription()) {
				if (d.startsWith("application=")) {
					application = d.substring("application=".length());
				}
			}
		}
		String dn = chosen.getLoginOrganisation() == null ? null : chosen.getLoginOrganisation().getOrganisationDN();
		if (!hasRole(dn, application, chosen.getLoginRole())) {
			throw new EhrException(new EhrExceptionCode("com.lanbelor.authentication.exception.NoRoleException", "NoRoleException"), "user " + user.getUid()[0] + " has no role " + chosen.getLoginRole() + " in " + dn + " for " + application);
		}
		user.setLoginApplication(application);
		user.setLoginOrganisation(chosen.getLoginOrganisation());
		user.setLoginRole(chosen.getLoginRole());
		setUser(user, identityAssertion, SignInDirectory.getInstance().getOrganisationOID(user.getUid()[0], dn));
		return response();
	}

	private boolean hasRole(String dn, String application, String role) {
		for (OrganisationalRolesClientDto org : user.getOrganisationalRoles()) {
			if (org.getOrganisationDN().equals(dn)) {
				for (PolicyModuleRolesClientDto module : org.getModuleRoles()) {
					if (module.getModule().equalsIgnoreCase(application)) {
						for (String r : module.getRoles()) {
							if (r.equals(role)) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	public synchronized SpiritUserResponse logout() throws EhrException {
		setUser(null, null, null);
		return new SpiritUserResponse(null);
	}

	public synchronized SpiritUserResponse getLoggedInUser() throws EhrException {
		if (user == null) {
			throw new EhrException(EhrExceptionCode.USER_IS_NULL, "No User is logged in on session " + session.getSessionId());
		}
		return response();
	}

	/**
	 * No stored login: the user already logged in on this session, else none.
	 */
	public synchronized SpiritUserResponse autoLogin() throws EhrException {
		return user == null ? new SpiritUserResponse(null) : response();
	}

	public AuthenticationResponse createAuthenticationRequest(AuthenticationCreationRequest request) throws EhrException {
		String issuer = request.getAuthenticationIssuer() == null || request.getAuthenticationIssuer().trim().isEmpty() ? request.getProviderName() : request.getAuthenticationIssuer();
		try {
			return new AuthenticationResponse(SamlMessages.createAuthnRequest(request.getProviderName(), request.getConsumerServiceUrl(), issuer, request.getAudienceRestrictions(), request.getIdpUrl()));
		} catch (Exception e) {
			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
		}
	}

	/**
	 * Logs in the subject of a successful SAML Response (a user of SignInDirectory); its Assertion
	 * becomes the user's identity assertion.
	 */
	public synchronized SpiritUserResponse loginIdentityAssertion(IdentityAssertionLoginRequest request) throws EhrException {
		Element rsp = SamlMessages.parse(request.getBase64SAMLResponse());
		Element status = (Element) rsp.getElementsByTagNameNS(SamlMessages.SAMLP, "StatusCode").item(0);
		Element assertion = (Element) rsp.getElementsByTagNameNS(SamlMessages.SAML, "Assertion").item(0);
		// Only the element name, the status and whether an Assertion is present are checked here.
		// No signature, Destination, audience, validity window or InResponseTo match is verified
		// before the login. Under the SAML web browser SSO profile, a service provider checks
		// these on each Response it accepts.
		if (!"Response".equals(rsp.getLocalName()) || status == null || !status.getAttribute("Value").endsWith(":Success") || assertion == null) {
			throw SignInDirectory.failedLogin("no successful SAML Response");
		}
		SpiritUserClientDto found = SignInDirectory.getInstance().find(SamlMessages.text(assertion, SamlMessages.SAML, "NameID"));
		found.setLoginApplication(request.getApplicationName() != null ? request.getApplicationName() : EhrApplication.getInstance().getApplicationName());
		try {
			found.setBase64IdentityAssertion(SamlMessages.base64(assertion));
		} catch (Exception e) {
			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
		}
		inResponseTo = rsp.getAttribute("InResponseTo");
		setUser(found, assertion, null);
		notifyAll();
		return response();
	}

	/**
	 * Waits until loginIdentityAssertion logged in a user in response to that AuthnRequest (any
	 * identity assertion login for an empty request).
	 */
	public synchronized SpiritUserResponse waitForLoggedInUser(AuthenticationRequest request) throws EhrException {
		String id = null;
		if (request.getBase64AuthenticationRequest() != null && !request.getBase64AuthenticationRequest().isEmpty()) {
			id = SamlMessages.parse(request.getBase64AuthenticationRequest()).getAttribute("ID");
		}
		long end = System.currentTimeMillis() + WAIT_MILLIS;
		while (identityAssertion == null || (id != null && !id.equals(inResponseTo))) {
			long left = end - System.currentTimeMillis();
			if (left <= 0 || EhrApplication.getInstance().getEhrSession(session.getSessionId()) != session) {
				throw new EhrException(EhrExceptionCode.USER_IS_NULL, "No User logged in at the identity provider on session " + session.getSessionId());
			}
			try {
				wait(Math.min(left, 1000));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new EhrException(EhrExceptionCode.USER_IS_NULL, e);
			}
		}
		return response();
	}

	/**
	 * An Assertion signed by the request's issuer about the identity assertion's subject, for the
	 * patient's first id and the purpose of use, valid for the request's minutes.
	 */
	public TreatmentAssertionCreationResponse createTreatmentAssertion(TreatmentAssertionCreationRequest request) throws EhrException {
		try {
			String uid = SamlMessages.text(request.getIdentityAssertion(), SamlMessages.SAML, "NameID");
			Element assertion = SamlMessages.createAssertion(SamlMessages.newDocument(), request.getIssuerUri(), uid, null, null, null, request.getValidityMinutes());
			Element attributes = SamlMessages.add(assertion, SamlMessages.SAML, "AttributeStatement", null);
			addAttribute(attributes, "urn:oasis:names:tc:xspa:1.0:subject:purposeofuse", request.getPurposeOfUse());
			if (request.getPatient() != null && !request.getPatient().getPid().isEmpty()) {
				addAttribute(attributes, "urn:oasis:names:tc:xacml:2.0:resource:resource-id", request.getPatient().getPid().get(0).getPatientID());
			}
			SamlMessages.sign(assertion, request.getIssuerCertificate(), request.getIssuerSigningKey());
			return new TreatmentAssertionCreationResponse(SamlMessages.base64(assertion));
		} catch (Exception e) {
			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
		}
	}

	private static void addAttribute(Element statement, String name, String value) {
		Element attribute = SamlMessages.add(statement, SamlMessages.SAML, "Attribute", null);
		attribute.setAttribute("Name", name);
		SamlMessages.add(attribute, SamlMessages.SAML, "AttributeValue", value);
	}

	public synchronized SpiritUserResponse assignTreatmentAssertionToLoggedInUser(TreatmentAssertionAssignRequest request) throws EhrException {
		getLoggedInUser();
		treatmentAssertion = request.getBase64Assertion();
		return response();
	}

	/**
	 * A copy of the logged-in user with the directory's current data and the login's choices (the
	 * service strips what it sends to the browser in place).
	 */
	private SpiritUserResponse response() throws EhrException {
		SpiritUserClientDto copy = SignInDirectory.getInstance().find(user.getUid()[0]);
		copy.setLoginApplication(user.getLoginApplication());
		copy.setLoginOrganisation(user.getLoginOrganisation());
		copy.setLoginRole(user.getLoginRole());
		copy.setBase64IdentityAssertion(user.getBase64IdentityAssertion());
		return new SpiritUserResponse(copy);
	}

	/**
	 * The session's user: the client DTO here, the EhrUsr on the session.
	 */
	private void setUser(SpiritUserClientDto user, Element identityAssertion, String organisationOID) throws EhrException {
		this.user = user;
		this.identityAssertion = identityAssertion;
		if (user == null) {
			inResponseTo = null;
			treatmentAssertion = null;
			session.setUsr(null);
		} else {
			Locale locale = SignInDirectory.getInstance().getLocale(user.getUid()[0]);
			session.setUsr(new EhrUsr(locale, organisationOID, identityAssertion));
		}
	}
}
