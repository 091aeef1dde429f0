package com.lanbelor.ehr.base.plugin;

import java.util.HashMap;

import com.lanbelor.ehr.base.config.EhrConfigBase;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;

/**
 * A plugin of one EHR session, built by its creator with the session. It is itself what
 * EhrSessionBase.getPluginAccess returns, so it implements its access interfaces.
 */
public abstract class EhrBasePlugin<C extends EhrConfigBase> implements EhrBasePluginAccess {

	private final C _cfg;
	private final EhrSessionBase _session;
	private final HashMap<String, EhrBasePluginHandler<C>> _handlers = new HashMap<>();

	protected EhrBasePlugin(C cfg, EhrSessionBase session) throws Exception {
		_cfg = cfg;
		_session = session;
	}

	/**
	 * The handler "&lt;this plugin's package&gt;.handler.&lt;name&gt;", created on the first call and bound to
	 * this plugin's session and configuration.
	 */
	@SuppressWarnings("unchecked")
	protected synchronized EhrBasePluginHandler<?> getHandler(String name) throws EhrException {
		EhrBasePluginHandler<C> handler = _handlers.get(name);
		if (handler == null) {
			String className = getClass().getPackage().getName() + ".handler." + name;
			Object o;
			try {
				o = Class.forName(className, true, getClass().getClassLoader()).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException | LinkageError e) {
				throw new EhrException(EhrExceptionCode.HANDLER_NOT_FOUND, "plugin " + getPluginName() + " has no handler " + name + " (" + e + ")");
			}
			if (!(o instanceof EhrBasePluginHandler) || !name.equals(((EhrBasePluginHandler<?>) o).getHandlerName())) {
				throw new EhrException(EhrExceptionCode.HANDLER_NOT_FOUND, "plugin " + getPluginName() + " has no handler " + name + " (" + className + " is none)");
			}
			handler = (EhrBasePluginHandler<C>) o;
			handler.bind(_cfg, _session);
			_handlers.put(name, handler);
		}
		return handler;
	}
}
