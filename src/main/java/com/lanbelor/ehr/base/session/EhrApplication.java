package com.lanbelor.ehr.base.session;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpSession;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.groups.EhrGroupMember;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.EhrBasePluginCreators;
import com.lanbelor.ehr.base.tool.EhrBaseCodeSystemTool;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.log.base.Action;

/**
 * The EHR application (one per JVM): its plugin creators, the EHR sessions by HTTP session id, the
 * application listeners, the configuration directory and its group member. Started by
 * EhrApplicationStarter when the web application starts, or by start(...) in a program.
 */
public final class EhrApplication {

	/** Class path resource listing the plugin creators' class names, one a line ('#' comments). */
	public static final String CREATORS_RESOURCE = "ehr-plugin-creators.txt";

	private static volatile EhrApplication _instance;

	private final String _applicationName;
	private final File _configDir;
	private final EhrBasePluginCreators _creators;
	private final EhrGroupMember _groupMember = new EhrGroupMember();
	private final Map<String, EhrSessionBase> _sessions = new ConcurrentHashMap<>();
	private final List<EhrApplicationListener> _listeners = new CopyOnWriteArrayList<>();

	private EhrApplication(String applicationName, File configDir, EhrBasePluginCreators creators) {
		_applicationName = applicationName;
		_configDir = configDir;
		_creators = creators;
	}

	/**
	 * The started application; IllegalStateException when none is.
	 */
	public static EhrApplication getInstance() {
		EhrApplication app = _instance;
		if (app == null) {
			throw new IllegalStateException("EhrApplication is not started");
		}
		return app;
	}

	/**
	 * The started application or null.
	 */
	static EhrApplication current() {
		return _instance;
	}

	/**
	 * Starts the application with the creators of CREATORS_RESOURCE: builds each creator, runs each
	 * one's initCOB, loads the code systems, then runs each creator's notifyAppStarted.
	 */
	public static synchronized EhrApplication start(String applicationName, File configDir) throws EhrException {
		if (_instance != null) {
			throw new IllegalStateException("EhrApplication " + _instance._applicationName + " is started already");
		}
		Transaction t = new Transaction(new Action("start"), "EhrApplication start", applicationName);
		try {
			EhrBasePluginCreators creators = new EhrBasePluginCreators(readCreatorNames());
			creators.initCOB(t);
			try {
				EhrBaseCodeSystemTool.loadCodeSystems();
				t.addInfo("code systems loaded from " + EhrBaseCodeSystemTool.CODE_SYSTEMS);
			} catch (CodeSystemException e) {
				throw new EhrException(EhrExceptionCode.CODE_SYSTEM, e);
			}
			_instance = new EhrApplication(applicationName, configDir, creators);
			creators.notifyAppStarted(t);
			return _instance;
		} catch (EhrException | RuntimeException e) {
			_instance = null;
			t.addError("start failed", e);
			throw e;
		} finally {
			t.stop();
		}
	}

	private static List<String> readCreatorNames() throws EhrException {
		List<String> names = new ArrayList<>();
		try (InputStream in = EhrApplication.class.getClassLoader().getResourceAsStream(CREATORS_RESOURCE)) {
			if (in == null) {
				throw new IOException(CREATORS_RESOURCE + " is not on the class path");
			}
			BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line; (line = r.readLine()) != null;) {
				line = line.trim();
				if (!line.isEmpty() && !line.startsWith("#")) {
					names.add(line);
				}
			}
		} catch (IOException e) {
			throw new EhrException(EhrExceptionCode.PLUGIN_CREATE, e);
		}
		return names;
	}

	/**
	 * Tells the listeners, drops every session and ends the application.
	 */
	public static synchronized void stop() {
		EhrApplication app = _instance;
		if (app == null) {
			return;
		}
		Transaction t = new Transaction(new Action("stop"), "EhrApplication stop", app._applicationName);
		for (EhrApplicationListener l : app._listeners) {
			l.beforeDestroy(t);
		}
		app._sessions.clear();
		_instance = null;
		for (EhrApplicationListener l : app._listeners) {
			l.afterDestroy(t);
		}
		t.stop();
	}

	public String getApplicationName() {
		return _applicationName;
	}

	public EhrGroupMember getGroupMember() {
		return _groupMember;
	}

	/**
	 * The file or folder at relPath in the configuration directory.
	 */
	public File getConfigFileCore(String relPath) {
		return new File(_configDir, relPath);
	}

	public void addApplicationListener(EhrApplicationListener l) {
		_listeners.add(l);
	}

	/**
	 * The EHR session of that HTTP session id, or null.
	 */
	public EhrSessionBase getEhrSession(String httpSessionId) {
		return _sessions.get(httpSessionId);
	}

	public EhrSessionBase createEhrMultiServletSession(HttpSession s, Transaction t) throws EhrException {
		return createEhrSession(s.getId(), t);
	}

	/**
	 * A new EHR session under that id, with one plugin of each creator; it replaces a session held
	 * under the same id.
	 */
	public EhrSessionBase createEhrSession(String sessionId, Transaction t) throws EhrException {
		EhrSessionBase session = new EhrSessionBase(sessionId);
		for (EhrBasePlugin<?> plugin : _creators.createPlugins(session)) {
			session.addPlugin(plugin);
		}
		_sessions.put(sessionId, session);
		t.addInfo("EHR session " + sessionId + " created with plugins " + String.join(", ", session.getPluginNames()));
		return session;
	}

	public void destroyEhrSession(String httpSessionId) {
		_sessions.remove(httpSessionId);
	}
}
