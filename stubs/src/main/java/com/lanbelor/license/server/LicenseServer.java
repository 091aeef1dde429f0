package com.lanbelor.license.server;

import com.lanbelor.license.values.Component;

/**
 * Stands in for the licence server, which can't be had here. It grants no component: every check
 * is refused.
 */
public final class LicenseServer {

	private LicenseServer() {
	}

	/**
	 * Asks for the component's licence for the application; returns the refusal reason, or null
	 * when granted.
	 */
	public static String check(Component component, String applicationName) {
		return "no licence server: " + component + " is not licensed for " + applicationName;
	}
}
