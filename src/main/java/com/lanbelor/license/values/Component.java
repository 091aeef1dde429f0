package com.lanbelor.license.values;

/**
 * The licensed components a handler's licence profile can name.
 */
public enum Component {
	EFA, ATNA
}
