package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.base.config.EhrConfigBase;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.license.values.Component;

/**
 * A plugin's handler: a public class with a public no-arg constructor named
 * "&lt;plugin's package&gt;.handler.&lt;handler name&gt;". EhrBasePlugin.getHandler creates it once per
 * plugin and binds it to the plugin's session and configuration.
 */
public abstract class EhrBasePluginHandler<C extends EhrConfigBase> {

	private C _cfg;
	private EhrSessionBase _session;

	protected abstract String getHandlerName();

	/**
	 * The licensed component the handler's executables need; null: none.
	 */
	protected Component getLicenseProfile() {
		return null;
	}

	protected C getCfg() {
		return _cfg;
	}

	protected EhrSessionBase getSession() {
		return _session;
	}

	void bind(C cfg, EhrSessionBase session) {
		_cfg = cfg;
		_session = session;
	}
}
