/*
 * Drives the login RPC service in-process. start() brings up the EHR application and initialises
 * one shared service through proxied servlet objects. Each call then goes through Rpc.in, which
 * binds a new thread-local request whose session reports the given id. Because the service and the
 * EHR application are static and shared, each test uses its own session ids so its logins stay
 * apart from other tests. Credentials are built the way the login widget sends them (typed and
 * blowfish), and identity-assertion logins use an unsigned SAML Response from samlResponse.
 */
package com.lanbelor.gwt.login.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import com.lanbelor.authentication.plugin.access.JalriRoPluginAccess;
import com.lanbelor.authentication.plugin.request.IdentityAssertionLoginRequest;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.user.plugin.request.SpiritUserRequest;
import com.lanbelor.user.plugin.response.SpiritUserResponse;
import com.lanbelor.xml.reader.XmlReader;
import com.lanbelor.xua.configuration.server.ServerXUAConfiguration;
import com.melvitro.cldtoehr.pat.EhrPIDClientDto;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;

/**
 * The login's RPC service called as GWT-RPC calls it: one servlet, each call on the thread of a
 * request of some HTTP session; the EHR application started with the shipped creator list (the
 * sign-in stand-ins and their user list).
 */
public class AuthenticationServiceTest {

	/**
	 * Namespace of the SAML assertion elements, used both in the built Responses and to look up
	 * Issuer and NameID in the treatment assertion.
	 */
	private static final String SAML = "urn:oasis:names:tc:SAML:2.0:assertion";

	/**
	 * Built once in start and shared by every test, so anything it keeps per HTTP session outlives
	 * a single test that reuses a session id.
	 */
	private static Rpc rpc;

	/** The service with the request of the HTTP session it is called in. */
	static class Rpc extends AuthenticationServiceImpl {
		private static final long serialVersionUID = 1L;

		/**
		 * Returns this so a call can be chained. Each call replaces perThreadRequest with a new
		 * ThreadLocal, so the latest in() decides the session for the next call; the request
		 * answers only getSession, and every other method gives null, false or 0.
		 */
		Rpc in(String httpSessionId) {
			HttpSession session = proxy(HttpSession.class, "getId", httpSessionId);
			perThreadRequest = new ThreadLocal<HttpServletRequest>();
			perThreadRequest.set(proxy(HttpServletRequest.class, "getSession", session));
			return this;
		}
	}

	/** An interface whose method named name answers value, every other null (false, 0). */
	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> c, String name, Object value) {
		// The handler matches by method name alone, whatever the arguments. The false and 0
		// defaults matter because a proxy returning null for a primitive return type throws
		// NullPointerException. Example: proxy(HttpSession.class, "getId", "a") answers "a" to
		// getId() and false to isNew().
		return (T) Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] { c }, (p, m, args) -> m.getName().equals(name) ? value
				: m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? Integer.valueOf(0) : null);
	}

	/**
	 * The context answers "ehr" to getInitParameter for any parameter name, the same name the
	 * application is started under on the next line.
	 */
	@BeforeClass
	public static void start() throws Exception {
		EhrApplication.start("ehr", new File("target/test-config"));
		ServletContext ctx = proxy(ServletContext.class, "getInitParameter", "ehr");
		// Built by hand because it must answer two methods; getInitParameterNames gives an empty
		// enumeration instead of null, so enumerating the init parameters finds none rather than
		// failing.
		ServletConfig cfg = (ServletConfig) Proxy.newProxyInstance(ServletConfig.class.getClassLoader(), new Class<?>[] { ServletConfig.class },
				(p, m, args) -> m.getName().equals("getServletContext") ? ctx : m.getName().equals("getInitParameterNames") ? Collections.emptyEnumeration() : null);
		rpc = new Rpc();
		// The config must be bound before any test calls the service.
		rpc.init(cfg);
	}

	@AfterClass
	public static void stop() {
		// Stops the application started in start once every test of the class has run.
		EhrApplication.stop();
	}

	/** What the login widget sends: prefix + Base64 Blowfish/CBC of the text with a random letter after each char. */
	static String blowfish(String prefix, String key, String text) throws Exception {
		// Each character is followed by a random letter: nextInt(26) + 65 spans 'A' to 'Z', so
		// "ab" becomes something like "aQbT". The output therefore differs on each call even for
		// the same text.
		StringBuilder extended = new StringBuilder();
		Random random = new Random();
		for (char c : text.toCharArray()) {
			extended.append(c).append((char) (random.nextInt(26) + 65));
		}
		Cipher cipher = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
		// Key characters become bytes through ISO-8859-1, one byte per char; the IV is eight zero
		// bytes, one Blowfish block.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.ISO_8859_1), "Blowfish"), new IvParameterSpec(new byte[8]));
		// The prefix is put in front of the Base64 text as it is, not encrypted.
		return prefix + Base64.getEncoder().encodeToString(cipher.doFinal(extended.toString().getBytes(StandardCharsets.ISO_8859_1)));
	}

	/**
	 * A password-login request: uid and password are each encrypted under their own key with their
	 * own prefix, stored as one-element arrays, and the login application is "ehr".
	 */
	static SpiritUserRequest typed(String uid, String password) throws Exception {
		SpiritUserClientDto user = new SpiritUserClientDto();
		user.setUid(new String[] { blowfish("{spirit1}", "USER_KEY_PLACEHOLDER", uid) });
		user.setUserPassword(new String[] { blowfish("{spirit2}", "PASSWORD_KEY_PLACEHOLDER", password) });
		user.setLoginApplication("ehr");
		return new SpiritUserRequest(user);
	}

	/** A successful SAML Response of an identity provider about uid. */
	static String samlResponse(String uid) {
		// Assertion ID _a1 and Response ID _r1 differ, so a check on the returned ID shows which
		// element the service kept. The XML carries no signature.
		String xml = "<samlp:Response xmlns:samlp='urn:oasis:names:tc:SAML:2.0:protocol' xmlns:saml='" + SAML + "' ID='_r1' Version='2.0' IssueInstant='2026-01-01T00:00:00Z'>"
				+ "<saml:Issuer>urn:test:idp</saml:Issuer><samlp:Status><samlp:StatusCode Value='urn:oasis:names:tc:SAML:2.0:status:Success'/></samlp:Status>"
				+ "<saml:Assertion ID='_a1' Version='2.0' IssueInstant='2026-01-01T00:00:00Z'><saml:Issuer>urn:test:idp</saml:Issuer>"
				+ "<saml:Subject><saml:NameID>" + uid + "</saml:NameID></saml:Subject></saml:Assertion></samlp:Response>";
		// The Response is Base64 of its UTF-8 bytes, the form IdentityAssertionLoginRequest is
		// given.
		return Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8));
	}

	/** Identity-assertion login: the Response's subject is the session's user, its Assertion the user's identity assertion. */
	@Test
	public void identityAssertionLogin() throws Exception {
		SpiritUserClientDto user = rpc.in("assertion").loginIdentityAssertion(new IdentityAssertionLoginRequest(samlResponse("nurse"))).getUser();
		assertEquals("nurse", user.getUid()[0]);
		// Decoding and parsing the returned identity assertion gives an element whose ID is _a1,
		// the inner Assertion rather than the outer Response.
		Element assertion = new XmlReader().read(Base64.getDecoder().decode(user.getBase64IdentityAssertion())).getDocumentElement();
		assertEquals("_a1", assertion.getAttribute("ID"));
		// A later call with the same session id finds the login.
		assertEquals("nurse", rpc.in("assertion").getLoggedInUser().getUser().getUid()[0]);
		// The EHR session keyed by the same id holds a user whose locale language is "de".
		assertEquals("de", EhrApplication.getInstance().getEhrSession("assertion").getUsr().getLocale().getLanguage());
		try {
			// A subject missing from the user list fails in the separate session "assertion2"; the
			// client still sees a type name that contains FailedLoginException.
			rpc.in("assertion2").loginIdentityAssertion(new IdentityAssertionLoginRequest(samlResponse("nobody")));
			fail("unknown subject");
		} catch (EhrException e) {
			assertTrue(e.getOriExceptionType(), e.getOriExceptionType().contains("FailedLoginException"));
		}
	}

	/** Auto-login: none on a new session; the session's login once there is one. */
	@Test
	public void autoLogin() throws Exception {
		// A new session has no login, so autoLogin answers a response whose user is null instead
		// of throwing.
		assertNull(rpc.in("auto").autoLogin().getUser());
		rpc.in("auto").loginUser(typed("doctor", "Doctor#123"));
		assertEquals("doctor", rpc.in("auto").autoLogin().getUser().getUid()[0]);
	}

	/** Treatment assertion: issued by the configured issuer for the identity assertion's subject and the patient. */
	@Test
	public void treatmentAssertion() throws Exception {
		// One PID, P-17, whose value the assertion must carry.
		EhrPatientClientDto patient = new EhrPatientClientDto();
		EhrPIDClientDto pid = new EhrPIDClientDto();
		pid.setPatientID("P-17");
		patient.addPid(pid);
		// The treatment assertion is built on this session's identity assertion.
		rpc.in("treatment").loginIdentityAssertion(new IdentityAssertionLoginRequest(samlResponse("doctor")));
		String base64 = rpc.in("treatment").createTreatmentAssertion(patient, "TREATMENT").getBase64Assertion();
		String xml = new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
		Element assertion = new XmlReader().read(xml).getDocumentElement();
		// The issuer is the configured one, not the identity provider of the login (urn:test:idp).
		assertEquals("urn:ehr:xua:issuer", assertion.getElementsByTagNameNS(SAML, "Issuer").item(0).getTextContent());
		assertEquals("doctor", assertion.getElementsByTagNameNS(SAML, "NameID").item(0).getTextContent());
		assertTrue(xml, xml.contains(">TREATMENT<") && xml.contains(">P-17<"));
		// ID must be registered as an XML ID so the signature's same-document reference to it can
		// be resolved while validating.
		assertion.setIdAttribute("ID", true);
		// Validated with the public key of the issuer certificate from ServerXUAConfiguration,
		// against the first Signature element in the assertion.
		DOMValidateContext ctx = new DOMValidateContext(ServerXUAConfiguration.getInstance().getIssuer_certificate().getPublicKey(),
				assertion.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature").item(0));
		assertTrue("signed by the issuer", XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(ctx).validate(ctx));

		// after a password login there is no identity assertion to build on
		rpc.in("treatment2").loginUser(typed("doctor", "Doctor#123"));
		try {
			rpc.in("treatment2").createTreatmentAssertion(patient, "TREATMENT");
			fail("no identity assertion");
		} catch (EhrException e) {
			// Only that a type is reported is checked, not which.
			assertNotNull(e.getOriExceptionType());
		}
	}

	/** The client learns only "LoginException" of a failed login; other failures keep their type and message. */
	@Test
	public void exceptionTypesMappedForTheClient() throws Exception {
		// Wrong password and unknown user give the same type and message, so the client cannot
		// tell them apart.
		for (SpiritUserRequest wrong : new SpiritUserRequest[] { typed("doctor", "wrong"), typed("nobody", "Doctor#123") }) {
			try {
				rpc.in("fail").loginUser(wrong);
				fail("wrong login");
			} catch (EhrException e) {
				assertEquals("javax.security.auth.login.LoginException", e.getOriExceptionType());
				assertEquals("javax.security.auth.login.LoginException", e.getMessage());
			}
		}
		// A user holding only the new password "Ab1"; the uid "x" of that request is dropped.
		SpiritUserClientDto shortPassword = new SpiritUserClientDto();
		shortPassword.setUserPassword(typed("x", "Ab1").getUser().getUserPassword());
		try {
			// Correct old credentials with a too-short new password: this failure keeps its own
			// type, and its message contains '8' in quotes.
			rpc.in("fail").changePassword(new SpiritUserRequest(typed("nurse", "Nurse#1234").getUser(), shortPassword));
			fail("too short");
		} catch (EhrException e) {
			assertTrue(e.getOriExceptionType(), e.getOriExceptionType().endsWith("PasswordToShortException"));
			assertTrue(e.getMessage(), e.getMessage().contains("'8'"));
		}
		try {
			// With a wrong old password, the same short new password gives LoginException, so the
			// failed old password outranks the length rule.
			rpc.in("fail").changePassword(new SpiritUserRequest(typed("nurse", "wrong").getUser(), shortPassword));
			fail("wrong old password");
		} catch (EhrException e) {
			assertEquals("javax.security.auth.login.LoginException", e.getOriExceptionType());
		}
	}

	/** The browser gets the user without password and certificates; the plugin keeps them for server-side callers. */
	@Test
	public void binaryDataStrippedFromTheUser() throws Exception {
		// The user returned to the browser has neither certificate nor password.
		SpiritUserClientDto user = rpc.in("strip").loginUser(typed("doctor", "Doctor#123")).getUser();
		assertNull(user.getUserCertificate());
		assertNull(user.getUserPassword());
		assertNull(rpc.in("strip").getLoggedInUser().getUser().getUserCertificate());
		// The plugin access named JalriRoPlugin in the same EHR session still holds the
		// certificate.
		JalriRoPluginAccess plugin = (JalriRoPluginAccess) EhrApplication.getInstance().getEhrSession("strip").getPluginAccess("JalriRoPlugin");
		assertNotNull(plugin.getLoggedInUser().getUser().getUserCertificate());
	}

	/** Each HTTP session has its own EHR session and login; logout ends the login of its session only. */
	@Test
	public void sessionPerHttpSession() throws Exception {
		// Two sessions, each logged in as a different user.
		rpc.in("a").loginUser(typed("doctor", "Doctor#123"));
		rpc.in("b").loginUser(typed("nurse", "Nurse#1234"));
		assertEquals("doctor", rpc.in("a").getLoggedInUser().getUser().getUid()[0]);
		assertEquals("nurse", rpc.in("b").getLoggedInUser().getUser().getUid()[0]);
		// Logout answers a response whose user is null.
		SpiritUserResponse out = rpc.in("a").logout();
		assertNull(out.getUser());
		try {
			// Session "a" has no login any more, and the message says so.
			rpc.in("a").getLoggedInUser();
			fail("logged out");
		} catch (EhrException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("No User is logged in"));
		}
		try {
			// The EHR session's user is cleared too; getUsr throws with code USER_IS_NULL(1031).
			EhrApplication.getInstance().getEhrSession("a").getUsr();
			fail("no session user after logout");
		} catch (EhrException e) {
			assertEquals("USER_IS_NULL(1031)", e.getExceptionCode().toString());
		}
		// Session "b" keeps both its login and its EHR session user.
		assertEquals("nurse", rpc.in("b").getLoggedInUser().getUser().getUid()[0]);
		assertNotNull(EhrApplication.getInstance().getEhrSession("b").getUsr());
	}
}
