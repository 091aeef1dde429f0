/*
 * Carries one user's login data between client and server as a plain bean whose getters and
 * setters never copy the arrays or lists they take or return. The uid, password and description
 * fields are String arrays, and the photo and certificate fields are arrays of byte arrays.
 * Organisational roles start as an empty list; every other field starts null.
 */
package com.melvitro.cldtouser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user of the directory as the login carries it: the uid, the password (only on its way to the
 * server), the login application, organisation and role chosen, the user's organisations with their
 * roles per module, a password policy warning and the SAML identity assertion of an XUA login.
 * Plain Java, so GWT clients can use it.
 */
public class SpiritUserClientDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String[] uid;
	/**
	 * Kept as an array like uid; its encoding is set separately through userPasswordEncoding,
	 * which has no getter here.
	 */
	private String[] userPassword;
	private String userPasswordEncoding;
	private String[] description;
	private String loginApplication;
	private SpiritOrganisationClientDto loginOrganisation;
	private String loginRole;
	/**
	 * This is the only field with a non-null default, and setOrganisationalRoles(null) removes it.
	 */
	private List<OrganisationalRolesClientDto> organisationalRoles = new ArrayList<OrganisationalRolesClientDto>();
	private PasswordPolicyWarningClientDto passwordPolicyWarning;
	/**
	 * Null unless set; it is kept as Base64 text and is not decoded here.
	 */
	private String base64IdentityAssertion;
	/**
	 * jpegPhoto and the PKCS12 and SMIME certificates have setters only, so nothing in this class
	 * reads them back, while userCertificate has both a getter and a setter.
	 */
	private byte[][] jpegPhoto;
	private byte[][] userCertificate;
	private byte[][] userPKCS12Certificate;
	private byte[][] userSMIMECertificate;

	public SpiritUserClientDto() {
	}

	public String[] getUid() {
		return uid;
	}

	public void setUid(String[] uid) {
		this.uid = uid;
	}

	/**
	 * Returns the array itself, so changing an entry changes this user.
	 */
	public String[] getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String[] userPassword) {
		this.userPassword = userPassword;
	}

	public void setUserPasswordEncoding(String userPasswordEncoding) {
		this.userPasswordEncoding = userPasswordEncoding;
	}

	public String[] getDescription() {
		return description;
	}

	public void setDescription(String[] description) {
		this.description = description;
	}

	public String getLoginApplication() {
		return loginApplication;
	}

	public void setLoginApplication(String loginApplication) {
		this.loginApplication = loginApplication;
	}

	/**
	 * The chosen organisation is kept apart from organisationalRoles, and nothing here checks that
	 * it is among them.
	 */
	public SpiritOrganisationClientDto getLoginOrganisation() {
		return loginOrganisation;
	}

	public void setLoginOrganisation(SpiritOrganisationClientDto loginOrganisation) {
		this.loginOrganisation = loginOrganisation;
	}

	public String getLoginRole() {
		return loginRole;
	}

	public void setLoginRole(String loginRole) {
		this.loginRole = loginRole;
	}

	public List<OrganisationalRolesClientDto> getOrganisationalRoles() {
		return organisationalRoles;
	}

	public void setOrganisationalRoles(List<OrganisationalRolesClientDto> organisationalRoles) {
		this.organisationalRoles = organisationalRoles;
	}

	public PasswordPolicyWarningClientDto getPasswordPolicyWarning() {
		return passwordPolicyWarning;
	}

	public void setPasswordPolicyWarning(PasswordPolicyWarningClientDto passwordPolicyWarning) {
		this.passwordPolicyWarning = passwordPolicyWarning;
	}

	public String getBase64IdentityAssertion() {
		return base64IdentityAssertion;
	}

	public void setBase64IdentityAssertion(String base64IdentityAssertion) {
		this.base64IdentityAssertion = base64IdentityAssertion;
	}

	public void setJpegPhoto(byte[][] jpegPhoto) {
		this.jpegPhoto = jpegPhoto;
	}

	public byte[][] getUserCertificate() {
		return userCertificate;
	}

	public void setUserCertificate(byte[][] userCertificate) {
		this.userCertificate = userCertificate;
	}

	public void setUserPKCS12Certificate(byte[][] userPKCS12Certificate) {
		this.userPKCS12Certificate = userPKCS12Certificate;
	}

	public void setUserSMIMECertificate(byte[][] userSMIMECertificate) {
		this.userSMIMECertificate = userSMIMECertificate;
	}
}
