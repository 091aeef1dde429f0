/*
 * Immutable holder of a logged-in user's locale, login organisation OID and identity assertion,
 * all set once in the constructor.
 */
package com.lanbelor.ehr.base.session;

import java.util.Locale;

import org.w3c.dom.Element;

/**
 * The user logged in on an EHR session.
 */
public class EhrUsr {

	private final Locale _locale;
	private final String _loginOrganisationOID;
	private final Element _identityAssertion;

	public EhrUsr(Locale locale, String loginOrganisationOID, Element identityAssertion) {
		_locale = locale;
		_loginOrganisationOID = loginOrganisationOID;
		_identityAssertion = identityAssertion;
	}

	public Locale getLocale() {
		return _locale;
	}

	public String getLoginOrganisationOID() {
		return _loginOrganisationOID;
	}

	/**
	 * The user's SAML identity assertion.
	 */
	public Element getIdentityAssertion() {
		// Returns the DOM element itself, so changes made through it are seen by every holder of
		// this user.
		return _identityAssertion;
	}
}
