package com.lanbelor.codesystem.access;

import java.util.Map;

/**
 * An object of a code system: a set of named attributes (key, display, ...).
 */
public interface CodeObject {
	String getKey();

	Map<String, String> getAttributes();

	void setAttribute(String name, String value);

	boolean isActive();
}
