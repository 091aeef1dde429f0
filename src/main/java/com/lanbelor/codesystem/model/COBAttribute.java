package com.lanbelor.codesystem.model;

/**
 * Names of the attributes that code objects have in common.
 */
public enum COBAttribute {
	key, display, code, value, active, lang
}
