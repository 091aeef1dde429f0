/*
 * Builds the code-service plugin for a session and holds the plugin name that the plugin itself
 * reports.
 */
package com.lanbelor.ehr.base.plugin.codes;

import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

public class CodeServicePluginCreator extends EhrBasePluginCreator {

	public static final String PLUGIN_NAME = "CodeServicePlugin";

	public CodeServicePluginCreator() {
	}

	public void initCOB() {
	}

 

	/**
	 * Each call makes a new plugin, which also registers a servlet executer on the given session.
	 */
	protected CodeServiceEhrBasePlugin createPlugin(EhrSessionBase session)

	throws EhrException,

	Exception {

		return new CodeServiceEhrBasePlugin(session);

	}

}
