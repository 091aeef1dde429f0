package com.lanbelor.ehr.base.groups.session;

import java.util.logging.Logger;

import com.lanbelor.ehr.base.session.EhrSessionBase;

/**
 * Passes session changes and configuration reloads on to the other members of the application's
 * group. This application runs as a single node: there is no other member, so a broadcast reaches
 * no peer and is only logged.
 */
public class EhrBaseGroupHandler_Session {

	private static final Logger LOG = Logger.getLogger(EhrBaseGroupHandler_Session.class.getName());

	public void broadcastSessionProperties(EhrSessionBase s) {
		LOG.fine("single node: session properties of " + s.getSessionId() + " reach no peer");
	}

	public void broadcastReload(String reloadTarget, String postData) {
		LOG.fine("single node: reload " + reloadTarget + " (" + postData + ") reaches no peer");
	}
}
