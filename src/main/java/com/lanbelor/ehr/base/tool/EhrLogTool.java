package com.lanbelor.ehr.base.tool;

import java.util.logging.Logger;

/**
 * The application log: one line per call, naming the class and method it comes from.
 */
public class EhrLogTool {

	private static final EhrLogTool INSTANCE = new EhrLogTool();

	private final Logger _log = Logger.getLogger("com.lanbelor.ehr");

	private EhrLogTool() {
	}

	public static EhrLogTool getInstance() {
		return INSTANCE;
	}

	public void info(String className, String method, String msg) {
		_log.info(className + "." + method + ": " + msg);
	}
}
