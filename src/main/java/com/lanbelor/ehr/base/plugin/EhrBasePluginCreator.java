package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.melvitro.archive.log.transaction.Transaction;

/**
 * Creates one plugin for each new EHR session. A subclass has a public no-arg constructor and is
 * named in the application's creator list; EhrBasePluginCreators builds one of each at start.
 */
public abstract class EhrBasePluginCreator {

	/**
	 * Builds the plugin of the given session; its getPluginName() is the name callers ask for.
	 */
	protected abstract EhrBasePlugin<?> createPlugin(EhrSessionBase session) throws EhrException, Exception;

	/**
	 * Runs once at start, before the code systems load (registers code-object classes).
	 */
	public abstract void initCOB();

	/**
	 * Runs once after the application has started.
	 */
	protected void notifyAppStarted(Transaction t) throws EhrException, Exception {
	}
}
