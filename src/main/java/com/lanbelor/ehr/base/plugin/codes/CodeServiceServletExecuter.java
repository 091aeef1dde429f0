/*
 * Handles servlet requests routed to the code-service action. It checks the request's Act
 * parameter against its own action name. On a match it writes a fixed message to standard output
 * and to the transaction's info log.
 */
package com.lanbelor.ehr.base.plugin.codes;

import com.lanbelor.ehr.base.loader.LoaderData;
import com.lanbelor.ehr.base.plugin.EhrBasePluginServletExecuter;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.melvitro.archive.log.transaction.Transaction;

public class CodeServiceServletExecuter implements EhrBasePluginServletExecuter {

	public static final String ACTION = "CodeServiceAction";

	public void executeServletRequest(LoaderData ld, EhrSessionBase session, Transaction t) throws Exception {
		String action = ld.getParameter("Act");
		// On a mismatch, the transaction error entry names both the action that was found and the
		// one expected, before the PLUGIN_SERVEXEC exception is thrown.
		if (!action.equals(ACTION)) {
			t.addError("CodeServiceServletExecuter.executeServletRequest: found ACTION= " + action + "expected ACTION= " + ACTION);
			throw new EhrException(EhrExceptionCode.PLUGIN_SERVEXEC, "ACTION_MISSMATCH");
		}
		_doSomeThingWithSomething(ld, session, t);
	}

	private void _doSomeThingWithSomething(LoaderData ld, EhrSessionBase session, Transaction t) throws EhrException {
		// Nothing is read from the loader data or the session; the same fixed text goes to
		// standard output and to the transaction log.
		System.out.println("CodeServiceServletExecuter._doSomeThingWithSomething: have done " + "something with something -> now having something else");
		t.addInfo("CodeServiceServletExecuter._doSomeThingWithSomething: have done " + "something with something -> now having something else");
	}
}
