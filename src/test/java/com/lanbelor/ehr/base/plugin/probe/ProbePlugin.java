/*
 * A minimal plugin for the framework tests: it hands a null configuration and the session to the
 * base class, exposes the base class's handler lookup by name through handler, and reports a fixed
 * name with empty vendor and version.
 */
package com.lanbelor.ehr.base.plugin.probe;

import com.lanbelor.ehr.base.config.EhrConfigBase;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

/** A plugin for the framework tests; its handlers are in .handler. */
public class ProbePlugin extends EhrBasePlugin<EhrConfigBase> {

	public ProbePlugin(EhrSessionBase session) throws Exception {
		super(null, session);
	}

	public EhrBasePluginHandler<?> handler(String name) throws EhrException {
		return getHandler(name);
	}

	public String getPluginName() {
		return "ProbePlugin";
	}

	public String getPluginVendor() {
		return "";
	}

	public String getPluginVersion() {
		return "";
	}
}
