package com.lanbelor.ehr.base.session;

import com.melvitro.archive.log.transaction.Transaction;

/**
 * Hears of the application's shutdown (EhrApplication.addApplicationListener).
 */
public interface EhrApplicationListener {

	void beforeDestroy(Transaction t);

	void afterDestroy(Transaction t);
}
