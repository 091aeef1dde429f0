package com.lanbelor.ehr.shared.sessionprop;

import java.io.Serializable;

/**
 * A property of an EHR session: a key and its value.
 */
public class SessionProperty implements Serializable {
	private static final long serialVersionUID = 1L;

	private String key;
	private String value;

	public SessionProperty() {
	}

	public SessionProperty(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return key + "=" + value + ";";
	}
}
