package com.lanbelor.ehr.shared.sessionprop;

/**
 * A session property under one of the defined keys; held under the key's name.
 */
public class SessionPropertyDefined extends SessionProperty {
	private static final long serialVersionUID = 1L;

	private SessionPropKey definedKey;

	public SessionPropertyDefined() {
	}

	public SessionPropertyDefined(SessionPropKey key, String value) {
		super(key.name(), value);
		this.definedKey = key;
	}

	public SessionPropKey getDefinedKey() {
		return definedKey;
	}
}
