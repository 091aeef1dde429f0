package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * How an executable of a handler runs: its handler, its name and what is checked before it runs.
 * This plan checks nothing beyond the licence.
 */
public class SExecPlan {

	final EhrBasePluginHandler<?> handler;
	final String execName;

	public SExecPlan(EhrBasePluginHandler<?> handler, String execName) {
		this.handler = handler;
		this.execName = execName;
	}

	/**
	 * Runs before the executable; throws to refuse the request.
	 */
	protected void validate(Object rq) throws EhrException {
	}
}
