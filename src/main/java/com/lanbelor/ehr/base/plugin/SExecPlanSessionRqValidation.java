/*
 * Refuses an executable unless two things hold: its handler's session is still the object the
 * application keeps under that id, and a request was given. SHandlerExecRspRq.execBase calls this
 * after the licence check and before exec.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;

/**
 * Runs the executable only while the handler's session is still held by the application, and only
 * with a request.
 */
public class SExecPlanSessionRqValidation extends SExecPlan {

	public SExecPlanSessionRqValidation(EhrBasePluginHandler<?> handler, String execName) {
		super(handler, execName);
	}

	@Override
	protected void validate(Object rq) throws EhrException {
		EhrSessionBase session = handler.getSession();
		// This is an identity comparison, not equals, so a different session object held under the
		// same id also fails.
		if (session == null || EhrApplication.getInstance().getEhrSession(session.getSessionId()) != session) {
			throw new EhrException(EhrExceptionCode.SESSION_INVALID, "Session for id " + (session != null ? session.getSessionId() : null) + " does not exist");
		}
		if (rq == null) {
			throw new EhrException(EhrExceptionCode.REQUEST_INVALID, execName + ": no request");
		}
	}
}
