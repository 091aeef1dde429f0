package com.lanbelor.ehr.shared.sessionprop;

/**
 * Keys of the session properties the application defines.
 */
public enum SessionPropKey {
	LANGUAGE, COUNTRY
}
