package com.lanbelor.ehr.base.config;

import java.util.HashMap;

import com.lanbelor.ehr.shared.sessionprop.SessionPropKey;
import com.lanbelor.ehr.shared.sessionprop.SessionProperty;

/**
 * The properties of one EHR session, by key (a defined property's key is its SessionPropKey's name).
 */
public class SessionPropHolder {

	private final HashMap<String, SessionProperty> _map = new HashMap<>();

	/**
	 * Puts the property, replacing one under the same key.
	 */
	public synchronized void setProperty(SessionProperty p) {
		_map.put(p.getKey(), p);
	}

	/**
	 * Puts the property unless one is held under its key already.
	 */
	public synchronized void addProperty(SessionProperty p) {
		_map.putIfAbsent(p.getKey(), p);
	}

	public synchronized void removeProperty(String key) {
		_map.remove(key);
	}

	public synchronized void removeProperty(SessionPropKey key) {
		_map.remove(key.name());
	}

	public HashMap<String, SessionProperty> getMap() {
		return _map;
	}
}
