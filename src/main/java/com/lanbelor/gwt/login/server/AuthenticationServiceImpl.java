package com.lanbelor.gwt.login.server;

import com.lanbelor.authentication.SpiritLoginClient;
import com.lanbelor.authentication.plugin.access.JalriRoPluginAccess;
import com.lanbelor.authentication.plugin.request.AuthenticationCreationRequest;
import com.lanbelor.authentication.plugin.request.AuthenticationRequest;
import com.lanbelor.authentication.plugin.request.IdentityAssertionLoginRequest;
import com.lanbelor.authentication.plugin.request.TreatmentAssertionAssignRequest;
import com.lanbelor.authentication.plugin.request.TreatmentAssertionCreationRequest;
import com.lanbelor.authentication.plugin.response.AuthenticationResponse;
import com.lanbelor.authentication.plugin.response.TreatmentAssertionCreationResponse;
import com.lanbelor.configuration.Configuration;
import com.lanbelor.configuration.manager.ConfigurationManager;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.gwt.login.client.rpc.AuthenticationService;
import com.lanbelor.gwt.rpc.server.VerboseRemoteServiceServlet;
import com.lanbelor.user.plugin.access.SelneRioAccess;
import com.lanbelor.user.plugin.request.SpiritUserRequest;
import com.lanbelor.user.plugin.response.SpiritUserResponse;
import com.lanbelor.xml.reader.XmlReader;
import com.lanbelor.xua.configuration.server.ServerXUAConfiguration;
import com.sun.org.apache.xerces.internal.impl.dv.util.Base64;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.cldto.base.creator.DtoGroupCreatorFacCl;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;
import com.melvitro.cldtouser.creator.DtoCreatorFacClUSER;
import com.melvitro.cldtouser.shared.DtoInfoFacUSER;
import com.melvitro.log.base.Action;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

import org.w3c.dom.Element;

/**
 * The authentication service implementation.
 *
 */
public class AuthenticationServiceImpl extends VerboseRemoteServiceServlet implements AuthenticationService {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -607475071593251359L;

	static {
		try {
			// enforce class be loaded, so we can registerDtoGroupCreatorFac for all Dto ...
			DtoInfoFacUSER.getInstance();
			// registerDtoGroupCreatorFac
			DtoGroupCreatorFacCl.registerDtoGroupCreatorFac(new DtoCreatorFacClUSER());
		} catch (Exception e) {
			// A failure here is only printed, so the class still loads and the servlet starts
			// without this creator factory registered.
			e.printStackTrace();
		}
	}

	/**
	 * Instantiates a new authentication service impl.
	 *
	 */
	public AuthenticationServiceImpl() {
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.servlet.http.HttpServlet#init(javax.servlet.ServletConfig)
	 */
	 @Override
	 public void init(ServletConfig config) throws ServletException {
		 super.init(config);
	 }

	 /**
	 * {@inheritDoc}
	 * @see com.lanbelor.gwt.login.client.rpc.AuthenticationService#waitForLoggedInUser(java.lang.String)
	 */
	@Override
	public SpiritUserResponse waitForLoggedInUser(String base64_authentication_request) throws EhrException {
		AuthenticationRequest request = new AuthenticationRequest(base64_authentication_request);
		// Every user-returning call rebuilds the response from the stripped user, so only the user
		// reaches the client.
		SpiritUserResponse response = ((JalriRoPluginAccess)getEhrSession().getPluginAccess("JalriRoPlugin")).waitForLoggedInUser(request);
		SpiritUserClientDto user = removeBinaryData(response);
		return new SpiritUserResponse(user);
	}

	/**
	 * {@inheritDoc}
	 * @see com.lanbelor.gwt.login.client.rpc.AuthenticationService#autoLogin()
	 */
	@Override
	public SpiritUserResponse autoLogin() throws EhrException {
		SpiritUserResponse response = ((JalriRoPluginAccess)getEhrSession().getPluginAccess("JalriRoPlugin")).autoLogin();
		// With no user the plugin response is passed back unchanged instead of being rebuilt
		// around a null user.
		if(response.getUser() == null)
			return response;
		
		SpiritUserClientDto user = removeBinaryData(response);
		return new SpiritUserResponse(user);
	}

	/**
	 * {@inheritDoc}
	 * @see com.lanbelor.gwt.login.client.rpc.AuthenticationService#getLoggedInUser()
	 */
	@Override
	public SpiritUserResponse getLoggedInUser() throws EhrException {
		SpiritUserResponse response = ((JalriRoPluginAccess)getEhrSession().getPluginAccess("JalriRoPlugin")).getLoggedInUser();
		SpiritUserClientDto user = removeBinaryData(response);
		return new SpiritUserResponse(user);
	}

	/**
	 * {@inheritDoc}
	 * @see com.lanbelor.gwt.login.client.rpc.AuthenticationService#createAuthenticationRequest(com.lanbelor.authentication.plugin.request.AuthenticationCreationRequest)
	 */
	@Override
	public AuthenticationResponse createAuthenticationRequest(AuthenticationCreationRequest request) throws EhrException {
		return ((JalriRoPluginAccess)getEhrSession().getPluginAccess("JalriRoPlugin")).createAuthenticationRequest(request);
	}

	/**
	 * {@inheritDoc}
	 * @see com.lanbelor.gwt.login.client.rpc.AuthenticationService#createTreatmentAssertion(com.melvitro.cldtoehr.pat.EhrPatientClientDto, java.lang.String)
	 */
	@Override
	public TreatmentAssertionCreationResponse createTreatmentAssertion(EhrPatientClientDto patient, String purpose_of_use) throws EhrException {
		// needed to get access to logged in user identity assertion
		SpiritUserResponse response = ((JalriRoPluginAccess)getEhrSession().getPluginAccess("JalriRoPlugin")).getLoggedInUser();
		// Requires a logged-in user carrying a Base64 identity assertion; it is decoded and parsed
		// as XML below.
		if(response.getUser() == null)
			throw new EhrException(EhrExceptionCode.USER_IS_NULL, "No User is logged in");
		String base64_assertion = response.getUser().getBase64IdentityAssertion();
		Element identity_assertion = null;
		ServerXUAConfiguration server_configuration = null;
		try {
			// A decode or parse failure, or a failure loading the XUA configuration, becomes an
			// EhrException whose code is built from the exception's class names.
			identity_assertion = new XmlReader().read(Base64.decode(base64_assertion)).getDocumentElement();
			server_configuration = ServerXUAConfiguration.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
		} 
		TreatmentAssertionCreationRequest request = new TreatmentAssertionCreationRequest(
				identity_assertion,
				patient,
				server_configuration.getIssue_uri(),
				60,	// hard coded default expiration
				purpose_of_use,
				server_configuration.getIssuer_certificate(),
				server_configuration.getIssuer_signing_key()
				);

		// create the treatment
		TreatmentAssertionCreationResponse treatment_response = ((JalriRoPluginAccess)getEhrSession().getPluginAccess("JalriRoPlugin")).createTreatmentAssertion(request);
		
		// assign it to the current logged in user
		TreatmentAssertionAssignRequest assign_request = new TreatmentAssertionAssignRequest(treatment_response.getBase64Assertion());
		((JalriRoPluginAccess)getEhrSession().getPluginAccess("JalriRoPlugin")).assignTreatmentAssertionToLoggedInUser(assign_request);
		
		// The client gets the same assertion that was just assigned to the session's user, so
		// creation must come before assignment.
		return treatment_response;
	}
	
	/**
	 * {@inheritDoc}
	 * @see com.lanbelor.gwt.login.client.rpc.AuthenticationService#loginIdentityAssertion(com.lanbelor.authentication.plugin.request.IdentityAssertionLoginRequest)
	 */
	@Override
	public SpiritUserResponse loginIdentityAssertion(IdentityAssertionLoginRequest request) throws EhrException {
		SpiritUserResponse response = ((JalriRoPluginAccess)getEhrSession().getPluginAccess("JalriRoPlugin")).loginIdentityAssertion(request);
		SpiritUserClientDto user = removeBinaryData(response);
		return new SpiritUserResponse(user);
	}

	/**
	 * {@inheritDoc}
	 * @see com.lanbelor.gwt.login.client.rpc.AuthenticationService#loginUser(com.lanbelor.user.plugin.request.SpiritUserRequest)
	 */
	@Override
	public SpiritUserResponse loginUser(SpiritUserRequest request) throws EhrException {
		// if no application was given, set it to the application name given in the
		// servlet descriptor
		if(request.getUser().getLoginApplication() == null || request.getUser().getLoginApplication().length() == 0)
			request.getUser().setLoginApplication(this.getApplicationName());

		// If the servlet also has no applicationName, the login application ends up null, since
		// getApplicationName turns an empty value into null.
		SpiritUserResponse response;
		try {
			response = ((JalriRoPluginAccess)getEhrSession().getPluginAccess("JalriRoPlugin")).login(request);
		} catch (EhrException e) {
			// The full exception is printed on the server only. The type check is a
			// case-insensitive substring match, so all three failure kinds reach the client as the
			// same generic LoginException and it cannot tell an unknown user from a wrong
			// password.
			e.printStackTrace();
			//
			// do some substitutions to transport realistic infos only to the client,
			// i.e. don't pass on any infos about usernames, accounts, locking etc to the GWT client
			//
			if(e.getOriExceptionType().toLowerCase().contains("FailedLoginException".toLowerCase()))
				throw new EhrException("javax.security.auth.login.LoginException");
			if(e.getOriExceptionType().toLowerCase().contains("WrongUserException".toLowerCase()))
				throw new EhrException("javax.security.auth.login.LoginException");
			if(e.getOriExceptionType().toLowerCase().contains("WrongPasswordException".toLowerCase()))
				throw new EhrException("javax.security.auth.login.LoginException");

			// Any other failure keeps its code and message.
			throw new EhrException(e.getExceptionCode(), e.getMessage());
		}
		SpiritUserClientDto user = removeBinaryData(response);
		return new SpiritUserResponse(user);
	}

	/**
	 * {@inheritDoc}
	 * @see com.lanbelor.gwt.login.client.rpc.AuthenticationService#loginOrganisationRole(com.lanbelor.user.plugin.request.SpiritUserRequest)
	 */
	@Override
	public SpiritUserResponse loginOrganisationRole(SpiritUserRequest request) throws EhrException {
		SpiritUserResponse response = ((JalriRoPluginAccess)getEhrSession().getPluginAccess("JalriRoPlugin")).loginOrganisationRole(request);
		SpiritUserClientDto user = removeBinaryData(response);
		return new SpiritUserResponse(user);
	}

	/**
	 * {@inheritDoc}
	 * @see com.lanbelor.gwt.login.client.rpc.AuthenticationService#changePassword(com.lanbelor.user.plugin.request.SpiritUserRequest)
	 */
	@Override
	public SpiritUserResponse changePassword(SpiritUserRequest request) throws EhrException {
		SpiritUserResponse response;
		try {
			response = ((SelneRioAccess)getEhrSession().getPluginAccess("SelneRio")).changePassword(request);
		} catch (EhrException e) {
			// Same mapping as in loginUser, so a password change rejected for these reasons looks
			// like a failed login.
			e.printStackTrace();
			//
			// do some substitutions to transport realistic infos only to the client,
			// i.e. don't pass on any infos about usernames, accounts, locking etc to the GWT client
			//
			if(e.getOriExceptionType().toLowerCase().contains("FailedLoginException".toLowerCase()))
				throw new EhrException("javax.security.auth.login.LoginException");
			if(e.getOriExceptionType().toLowerCase().contains("WrongUserException".toLowerCase()))
				throw new EhrException("javax.security.auth.login.LoginException");
			if(e.getOriExceptionType().toLowerCase().contains("WrongPasswordException".toLowerCase()))
				throw new EhrException("javax.security.auth.login.LoginException");
			throw new EhrException(e.getExceptionCode(), e.getMessage());
		}
		SpiritUserClientDto user = removeBinaryData(response);
		return new SpiritUserResponse(user);
	}

	/**
	 * {@inheritDoc}
	 * @see com.lanbelor.gwt.login.client.rpc.AuthenticationService#logout()
	 */
	@Override
	public SpiritUserResponse logout() throws EhrException {
		SpiritUserResponse response = ((JalriRoPluginAccess)getEhrSession().getPluginAccess("JalriRoPlugin")).logout();
		SpiritUserClientDto user = removeBinaryData(response);
		return new SpiritUserResponse(user);
	}

	/**
	 * {@inheritDoc}
	 * @see com.lanbelor.gwt.login.client.rpc.AuthenticationService#getConfiguration()
	 */
	@Override
	public List<String> getConfiguration() throws Exception {
		// The client reads entries by position, so the order of these nine entries (index 0 to 8)
		// must not change. Booleans arrive as "true" or "false", numbers as decimal text, e.g. a
		// minimum length of 8 as "8".
		List<String> values = new ArrayList<String>();
		// 0 - indicates if the LDAP login module is used
		values.add(""+(SpiritLoginClient.getInstance().getJaasImplementation().equals("com.lanbelor.authentication.SpiritLdapLoginModule")));
		
		// Entries 1 to 8 all come from the "TMED" / "Password Security" section of this
		// configuration.
		Configuration cfg = new ConfigurationManager().getConfigurationFor("TMEDConfig");
		// 1 - indicates if the password security is custom
		values.add(""+cfg.getBooleanValue(new String[]{"TMED","Password Security"}, "Custom Security"));
		// 2 - indicates if the given implementation is the basic SpiritPasswordQuality one
		String impl = cfg.getStringValue(new String[]{"TMED","Password Security"}, "Password Security Implementation");
		// Also true when no implementation is configured, so an empty setting counts as the basic
		// checker.
		values.add(""+(impl == null || impl.length() == 0 || impl.contains("SpiritPasswordQuality")));
		// 3 - the url where user can find information about specific password checks
		values.add(cfg.getStringValue(new String[]{"TMED","Password Security"}, "Password Security Info URL"));
		// 4 - the minimum password length
		values.add(""+cfg.getIntValue(new String[]{"TMED","Password Security"}, "minimumLenght"));
		// 5 - the minimum number of upper case characters
		values.add(""+cfg.getIntValue(new String[]{"TMED","Password Security"}, "minimumUpperCase"));
		// 6 - the minimum number of lower case characters
		values.add(""+cfg.getIntValue(new String[]{"TMED","Password Security"}, "minimumLowerCase"));
		// 7 - the minimum number of digits
		values.add(""+cfg.getIntValue(new String[]{"TMED","Password Security"}, "minimumDigits"));
		// 8 - the minimum number of special characters
		values.add(""+cfg.getIntValue(new String[]{"TMED","Password Security"}, "minimumSpecialCharacter"));

		// Entry 3 can be null when no info URL is configured, as getStringValue may return null
		// (the impl check above relies on this).
		return values;
	}
	

	/**
	 * all the binary data (such as certificates and photos) present within the spirit user plugin response
	 * is removed in order to transport the cleaned up user plugin response object to the GWT client.
	 *
	 * @param response the spirit user response
	 * @return the cleaned response
	 */
	private SpiritUserClientDto removeBinaryData(SpiritUserResponse response) {
		// null safe
		if(response == null)
			return null;
		// The user object inside the plugin response is changed in place and the same instance is
		// returned.
		SpiritUserClientDto user = response.getUser();
		if(user == null)
			return null;

		// remove photo and certificates transfer to client
		user.setJpegPhoto(null);
		// All certificate forms are cleared, not just the plain one.
		user.setUserCertificate(null);
		user.setUserPKCS12Certificate(null);
		user.setUserSMIMECertificate(null);
		// remove password, independent of the implementation and supported encoding bases
		user.setUserPassword(null);
		// The encoding is cleared together with the password so no hint of the stored form reaches
		// the client.
		user.setUserPasswordEncoding(null);

		return user;
	}

	/**
	 * Returns the HTTP session object.
	 *
	 * @return session the HTTP session object
	 */
	private HttpSession getHttpSession() {
		// getSession() creates an HTTP session when none exists, so an id is always available.
		return getThreadLocalRequest().getSession();
	}

	/**
	 * Returns the session id.
	 *
	 * @return session_id the HTTP session id
	 */
	private String getSessionId() {
		return getHttpSession().getId();
	}

	/**
	 * Gets the ehr session, creating it if none exists yet.
	 *
	 * @return the ehr session
	 * @throws EhrException
	 */
	private EhrSessionBase getEhrSession() throws EhrException {
		// The ehr session is keyed by the HTTP session id and created on first use. Creation is
		// recorded as a "Login" transaction, so the first call of any method in this servlet may
		// create it.
		EhrSessionBase ehr_session = EhrApplication.getInstance().getEhrSession(getSessionId());
		if (ehr_session == null) {
			Action action = new Action("Login");
			Transaction t = new Transaction(action, "Gwt login create ehr session", EhrApplication.getInstance().getApplicationName());

			ehr_session = EhrApplication.getInstance().createEhrMultiServletSession(getHttpSession(), t);
			t.stop();
		}
		return ehr_session;
	}
	
	/**
	 * Gets the application name.
	 *
	 * @return the application name
	 */
	private String getApplicationName() {
		// An empty init parameter is normalised to null, so callers only need a null check.
		String applicationName = this.getServletContext().getInitParameter("applicationName");
		if(applicationName == null || applicationName.length() == 0)
			applicationName = null;
		return applicationName;
	}
}
