package com.lanbelor.saml.signer;

/**
 * A SAML or XACML object could not be built from or into XML.
 */
public class GeneralSAMLException extends Exception {

	public GeneralSAMLException(String message) {
		super(message);
	}

	public GeneralSAMLException(String message, Throwable cause) {
		super(message, cause);
	}
}
