/*
 * Holds one EHR session's plugins by name, servlet executers by action, session properties and
 * current user. EhrApplication.createEhrSession builds it and calls addPlugin for each created
 * plugin before putting the session in its map. Later lookups of a missing plugin, executer or
 * user throw an EhrException instead of returning null. Lookups, registration and user access
 * synchronize on the session; addPlugin does not, and it runs before the session is put in the
 * map.
 */
package com.lanbelor.ehr.base.session;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.lanbelor.ehr.base.config.SessionPropHolder;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.EhrBasePluginServletExecuter;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;

/**
 * One EHR session (keyed by its HTTP session id): one plugin of each creator, the servlet executers
 * the plugins registered, the session properties and the logged-in user.
 */
public class EhrSessionBase {

	private final String _sessionId;
	/**
	 * LinkedHashMap keeps creator order for getPluginNames; a second plugin with the same name
	 * replaces the first but keeps its original position.
	 */
	private final Map<String, EhrBasePlugin<?>> _plugins = new LinkedHashMap<>();
	private final Map<String, EhrBasePluginServletExecuter> _servletExecuters = new HashMap<>();
	private final SessionPropHolder _sessionPropHolder = new SessionPropHolder();
	/**
	 * Null until setUsr runs; getUsr throws USER_IS_NULL (1031) while it is null.
	 */
	private EhrUsr _usr;

	EhrSessionBase(String sessionId) {
		_sessionId = sessionId;
	}

	void addPlugin(EhrBasePlugin<?> plugin) {
		_plugins.put(plugin.getPluginName(), plugin);
	}

	public String getSessionId() {
		return _sessionId;
	}

	/**
	 * The plugin itself is returned as its access interface; an unknown name throws
	 * PLUGIN_NOT_FOUND (4002) naming the session.
	 */
	public synchronized EhrBasePluginAccess getPluginAccess(String pluginName) throws EhrException {
		EhrBasePlugin<?> plugin = _plugins.get(pluginName);
		if (plugin == null) {
			throw new EhrException(EhrExceptionCode.PLUGIN_NOT_FOUND, "session " + _sessionId + " has no plugin " + pluginName);
		}
		return plugin;
	}

	/**
	 * The names of the session's plugins, in creator order.
	 */
	public synchronized String[] getPluginNames() {
		// toArray gives a fresh array, so changing it leaves the map untouched; it is empty when
		// no plugin was added.
		return _plugins.keySet().toArray(new String[0]);
	}

	/**
	 * Registers the executer of Loader.do requests with Act=action.
	 */
	public synchronized void addServletExecuter(String action, EhrBasePluginServletExecuter exec) {
		// A later registration under the same action replaces the earlier executer.
		_servletExecuters.put(action, exec);
	}

	public synchronized EhrBasePluginServletExecuter getServletExecuter(String action) throws EhrException {
		EhrBasePluginServletExecuter exec = _servletExecuters.get(action);
		// An unregistered action throws PLUGIN_SERVEXEC (4001) instead of returning null.
		if (exec == null) {
			throw new EhrException(EhrExceptionCode.PLUGIN_SERVEXEC, "session " + _sessionId + " has no servlet executer for Act=" + action);
		}
		return exec;
	}

	public SessionPropHolder getSessionPropHolder() {
		return _sessionPropHolder;
	}

	public synchronized EhrUsr getUsr() throws EhrException {
		if (_usr == null) {
			throw new EhrException(EhrExceptionCode.USER_IS_NULL, "No User is logged in on session " + _sessionId);
		}
		return _usr;
	}

	/**
	 * Passing null makes getUsr throw USER_IS_NULL again.
	 */
	public synchronized void setUsr(EhrUsr usr) {
		_usr = usr;
	}
}
