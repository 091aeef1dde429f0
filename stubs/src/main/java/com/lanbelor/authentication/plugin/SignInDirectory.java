package com.lanbelor.authentication.plugin;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.IntPredicate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.lanbelor.configuration.Configuration;
import com.lanbelor.configuration.exception.ConfigurationException;
import com.lanbelor.configuration.manager.ConfigurationManager;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.xml.reader.XmlReader;
import com.melvitro.cldtouser.OrganisationalRolesClientDto;
import com.melvitro.cldtouser.PolicyModuleRolesClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;

/**
 * STAND-IN for the user directory behind the sign-in services (the authentication plugin
 * "JalriRoPlugin", the user plugin "SelneRio" and the identity provider stand-in): the configured user
 * list USERS_RESOURCE (uid, password, language, certificate, organisations with their roles per
 * module), held in
 * memory (a password change lasts until the application stops). It undoes the login widget's
 * Blowfish step ({spirit1}/{spirit2} values) and checks new passwords against the password rules of
 * TMEDConfig.
 */
public final class SignInDirectory {

	/** Class path resource holding the user list. */
	public static final String USERS_RESOURCE = "signin-users.xml";

	/** The login widget's prefixes and Blowfish keys of the uid and of passwords. */
	static final String UID_PREFIX = "{spirit1}";
	static final String PASSWORD_PREFIX = "{spirit2}";
	static final String UID_KEY = "USER_KEY_PLACEHOLDER";
	static final String PASSWORD_KEY = "PASSWORD_KEY_PLACEHOLDER";

	private static final String[] PASSWORD_SECURITY = { "TMED", "Password Security" };

	private static SignInDirectory instance;

	private final Map<String, Element> users = new LinkedHashMap<String, Element>();

	private SignInDirectory() throws Exception {
		try (InputStream in = SignInDirectory.class.getClassLoader().getResourceAsStream(USERS_RESOURCE)) {
			if (in == null) {
				throw new IllegalStateException(USERS_RESOURCE + " is not on the class path");
			}
			Document doc = new XmlReader().read(in);
			NodeList list = doc.getDocumentElement().getElementsByTagName("user");
			for (int i = 0; i < list.getLength(); i++) {
				Element user = (Element) list.item(i);
				users.put(user.getAttribute("uid"), user);
			}
		}
	}

	public static synchronized SignInDirectory getInstance() throws EhrException {
		if (instance == null) {
			try {
				instance = new SignInDirectory();
			} catch (Exception e) {
				throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
			}
		}
		return instance;
	}

	/**
	 * The uid as typed: a {spirit1} value decrypted, any other value as it is.
	 */
	static String plainUid(String value) throws EhrException {
		return undoBlowfish(value, UID_PREFIX, UID_KEY);
	}

	/**
	 * The password as typed: a {spirit2} value decrypted, any other value as it is.
	 */
	static String plainPassword(String value) throws EhrException {
		return undoBlowfish(value, PASSWORD_PREFIX, PASSWORD_KEY);
	}

	/**
	 * Undoes the widget's step: prefix + Base64 of Blowfish/CBC (zero IV, PKCS#5 padding, key bytes =
	 * the key's chars) of the text with a random letter after each char.
	 */
	private static String undoBlowfish(String value, String prefix, String key) throws EhrException {
		if (value == null || !value.startsWith(prefix)) {
			return value;
		}
		try {
			Cipher cipher = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.ISO_8859_1), "Blowfish"), new IvParameterSpec(new byte[8]));
			String extended = new String(cipher.doFinal(Base64.getDecoder().decode(value.substring(prefix.length()))), StandardCharsets.ISO_8859_1);
			StringBuilder plain = new StringBuilder();
			for (int i = 0; i < extended.length(); i += 2) {
				plain.append(extended.charAt(i));
			}
			return plain.toString();
		} catch (Exception e) {
			throw failedLogin("undecodable credentials (" + e + ")");
		}
	}

	static EhrException failedLogin(String message) {
		return new EhrException(new EhrExceptionCode("javax.security.auth.login.FailedLoginException", "FailedLoginException"), message);
	}

	/**
	 * The user of that uid and password; FailedLoginException when there is none.
	 */
	synchronized SpiritUserClientDto authenticate(String uid, String password) throws EhrException {
		Element user = users.get(uid);
		if (user == null || password == null || !password.equals(user.getAttribute("password"))) {
			throw failedLogin("wrong user or password");
		}
		return toClientDto(user);
	}

	/**
	 * The user of that uid (an identity provider vouched for it); FailedLoginException when there is
	 * none.
	 */
	synchronized SpiritUserClientDto find(String uid) throws EhrException {
		Element user = users.get(uid);
		if (user == null) {
			throw failedLogin("unknown user");
		}
		return toClientDto(user);
	}

	synchronized Locale getLocale(String uid) {
		Element user = users.get(uid);
		return user == null || user.getAttribute("language").isEmpty() ? Locale.ENGLISH : new Locale(user.getAttribute("language"));
	}

	/**
	 * The OID of the user's organisation with that DN, or null.
	 */
	synchronized String getOrganisationOID(String uid, String organisationDN) {
		NodeList orgs = users.get(uid).getElementsByTagName("organisation");
		for (int i = 0; i < orgs.getLength(); i++) {
			Element org = (Element) orgs.item(i);
			if (org.getAttribute("dn").equals(organisationDN)) {
				return org.getAttribute("oid");
			}
		}
		return null;
	}

	/**
	 * Checks the uid and old password, the new password against TMEDConfig's password rules, then
	 * stores it. The values as the login widget sends them ({spirit1}/{spirit2}) or plain.
	 */
	public synchronized SpiritUserClientDto changePassword(String uidValue, String oldPasswordValue, String newPasswordValue) throws EhrException {
		String uid = plainUid(uidValue);
		String newPassword = plainPassword(newPasswordValue);
		SpiritUserClientDto user = authenticate(uid, plainPassword(oldPasswordValue));
		try {
			Configuration cfg = new ConfigurationManager().getConfigurationFor("TMEDConfig");
			checkRule(newPassword.length(), cfg.getIntValue(PASSWORD_SECURITY, "minimumLenght"), "PasswordToShortException", "characters");
			checkRule(count(newPassword, Character::isUpperCase), cfg.getIntValue(PASSWORD_SECURITY, "minimumUpperCase"), "PasswordMinimumUpperCaseCharacterException", "upper case characters");
			checkRule(count(newPassword, Character::isLowerCase), cfg.getIntValue(PASSWORD_SECURITY, "minimumLowerCase"), "PasswordMinimumLowerCaseCharacterException", "lower case characters");
			checkRule(count(newPassword, Character::isDigit), cfg.getIntValue(PASSWORD_SECURITY, "minimumDigits"), "PasswordMinimumDigitException", "digits");
			checkRule(count(newPassword, c -> !Character.isLetterOrDigit(c)), cfg.getIntValue(PASSWORD_SECURITY, "minimumSpecialCharacter"), "PasswordMinimumSpecialCharacterException", "special characters");
		} catch (ConfigurationException e) {
			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
		}
		users.get(uid).setAttribute("password", newPassword);
		return user;
	}

	private static int count(String password, IntPredicate kind) {
		return (int) password.chars().filter(kind).count();
	}

	/**
	 * The message holds the minimum between single quotes (the widget shows it).
	 */
	private static void checkRule(int has, int minimum, String type, String what) throws EhrException {
		if (has < minimum) {
			throw new EhrException(new EhrExceptionCode("com.lanbelor.user.plugin.exception." + type, type), "the new password needs at least '" + minimum + "' " + what);
		}
	}

	private static SpiritUserClientDto toClientDto(Element user) {
		SpiritUserClientDto dto = new SpiritUserClientDto();
		dto.setUid(new String[] { user.getAttribute("uid") });
		if (!user.getAttribute("certificate").isEmpty()) {
			dto.setUserCertificate(new byte[][] { Base64.getDecoder().decode(user.getAttribute("certificate")) });
		}
		List<OrganisationalRolesClientDto> orgs = new ArrayList<OrganisationalRolesClientDto>();
		NodeList orgList = user.getElementsByTagName("organisation");
		for (int i = 0; i < orgList.getLength(); i++) {
			Element org = (Element) orgList.item(i);
			OrganisationalRolesClientDto orgDto = new OrganisationalRolesClientDto(org.getAttribute("name"), org.getAttribute("dn"));
			NodeList modules = org.getElementsByTagName("module");
			for (int j = 0; j < modules.getLength(); j++) {
				Element module = (Element) modules.item(j);
				orgDto.getModuleRoles().add(new PolicyModuleRolesClientDto(module.getAttribute("name"), module.getAttribute("roles").split(",")));
			}
			orgs.add(orgDto);
		}
		dto.setOrganisationalRoles(orgs);
		return dto;
	}
}
