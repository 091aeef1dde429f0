package com.lanbelor.user.plugin;

import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * STAND-IN creator of the user plugin "SelneRio" (the user directory service is not in the tree):
 * each session gets a SelneRioStandInPlugin over the user list of SignInDirectory.
 */
public class SelneRioPluginCreator extends EhrBasePluginCreator {

	public static final String PLUGIN_NAME = "SelneRio";

	@Override
	protected SelneRioStandInPlugin createPlugin(EhrSessionBase session) throws EhrException, Exception {
		return new SelneRioStandInPlugin(session);
	}

	@Override
	public void initCOB() {
	}
}
