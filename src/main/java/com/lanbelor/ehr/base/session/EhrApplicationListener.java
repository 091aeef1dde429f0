package com.lanbelor.ehr.base.session;

import com.lanbelor.susi.core.SusiCfg;
import com.melvitro.archive.log.transaction.Transaction;

/**
 * Hears of the application's shutdown and of its configuration reloads
 * (EhrApplication.addApplicationListener).
 */
public interface EhrApplicationListener {

	void beforeDestroy(Transaction t);

	void afterDestroy(Transaction t);

	void afterReloadApplCfgs(SusiCfg susi, Transaction t);
}
