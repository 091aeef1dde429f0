package com.lanbelor.codesystem.model;

/**
 * Names the code systems of the application; the key of each loaded code system is one of these.
 */
public enum CSDefinition {
	/** document metadata codes (class, type, format, confidentiality) */
	XDS,
	/** patient codes (gender, language) */
	PATIENT,
	/** patient privacy policies, filled by the PAP plugin */
	PAP,
	/** configuration objects, domains and communities */
	CFG
}
