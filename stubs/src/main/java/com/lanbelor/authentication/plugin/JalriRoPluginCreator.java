package com.lanbelor.authentication.plugin;

import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * STAND-IN creator of the authentication plugin "JalriRoPlugin" (the sign-in service is not in the
 * tree): each session gets a JalriRoStandInPlugin over the user list of SignInDirectory.
 */
public class JalriRoPluginCreator extends EhrBasePluginCreator {

	public static final String PLUGIN_NAME = "JalriRoPlugin";

	@Override
	protected JalriRoStandInPlugin createPlugin(EhrSessionBase session) throws EhrException, Exception {
		return new JalriRoStandInPlugin(session);
	}

	@Override
	public void initCOB() {
	}
}
