package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.base.loader.LoaderData;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.melvitro.archive.log.transaction.Transaction;

/**
 * Runs a Loader.do request whose "Act" parameter names the action it is registered under
 * (EhrSessionBase.addServletExecuter).
 */
public interface EhrBasePluginServletExecuter {

	void executeServletRequest(LoaderData ld, EhrSessionBase session, Transaction t) throws Exception;
}
