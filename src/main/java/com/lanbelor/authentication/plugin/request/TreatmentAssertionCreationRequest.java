/*
 * Holds the seven inputs of a treatment assertion, fixed at construction. Each getter returns the
 * stored value or reference as given, and nothing is validated, so nulls pass through unchanged.
 */
package com.lanbelor.authentication.plugin.request;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import org.w3c.dom.Element;

import com.melvitro.cldtoehr.pat.EhrPatientClientDto;

/**
 * What a treatment assertion is built from: the user's identity assertion, the patient, the issuer
 * (URI, certificate, signing key), the validity in minutes and the purpose of use. Server only.
 */
public class TreatmentAssertionCreationRequest {

	/**
	 * The DOM element is stored by reference, not copied, so any changes the caller makes to its
	 * node tree stay visible through getIdentityAssertion.
	 */
	private final Element identityAssertion;
	private final EhrPatientClientDto patient;
	private final String issuerUri;
	/**
	 * Kept exactly as passed; a zero or negative count is not rejected here.
	 */
	private final int validityMinutes;
	private final String purposeOfUse;
	private final X509Certificate issuerCertificate;
	/**
	 * The key object is held, and getIssuerSigningKey hands out that same reference.
	 */
	private final PrivateKey issuerSigningKey;

	public TreatmentAssertionCreationRequest(Element identityAssertion, EhrPatientClientDto patient, String issuerUri, int validityMinutes, String purposeOfUse, X509Certificate issuerCertificate, PrivateKey issuerSigningKey) {
		this.identityAssertion = identityAssertion;
		this.patient = patient;
		this.issuerUri = issuerUri;
		this.validityMinutes = validityMinutes;
		this.purposeOfUse = purposeOfUse;
		this.issuerCertificate = issuerCertificate;
		this.issuerSigningKey = issuerSigningKey;
	}

	public Element getIdentityAssertion() {
		return identityAssertion;
	}

	public EhrPatientClientDto getPatient() {
		return patient;
	}

	public String getIssuerUri() {
		return issuerUri;
	}

	public int getValidityMinutes() {
		return validityMinutes;
	}

	public String getPurposeOfUse() {
		return purposeOfUse;
	}

	public X509Certificate getIssuerCertificate() {
		return issuerCertificate;
	}

	public PrivateKey getIssuerSigningKey() {
		return issuerSigningKey;
	}
}
