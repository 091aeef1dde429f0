package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.license.server.LicenseServer;
import com.lanbelor.license.values.Component;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.log.base.Action;

/**
 * One executable of a handler, taking a request RQ and answering a response RSP. Handlers define
 * each as an anonymous subclass implementing exec; callers run it with execBase.
 * (Declares no other non-private method: the anonymous exec bodies call their handler's methods
 * unqualified.)
 */
public abstract class SHandlerExecRspRq<RSP, RQ> {

	private final SExecPlan _plan;

	public SHandlerExecRspRq(EhrBasePluginHandler<?> handler, String execName) {
		this(new SExecPlan(handler, execName));
	}

	public SHandlerExecRspRq(SExecPlan plan) {
		_plan = plan;
	}

	protected abstract RSP exec(RQ rq, Transaction t) throws Exception;

	/**
	 * Checks the handler's licence profile with the licence server and the plan, then runs exec in a
	 * transaction named after the executable (a child of parent, or a new one when parent is null),
	 * and stops it. An EhrException is passed on, any other exception wrapped in one.
	 */
	public RSP execBase(RQ rq, Transaction parent) throws EhrException {
		EhrBasePluginHandler<?> handler = _plan.handler;
		String name = _plan.execName;
		String appName = EhrApplication.getInstance().getApplicationName();
		Component component = handler.getLicenseProfile();
		if (component != null) {
			String refusal = LicenseServer.check(component, appName);
			if (refusal != null) {
				throw new EhrException(EhrExceptionCode.LICENSE_REFUSED, handler.getHandlerName() + "." + name + ": " + refusal);
			}
		}
		_plan.validate(rq);
		Transaction t = parent != null ? parent.addChild(name) : new Transaction(new Action(name), handler.getHandlerName() + "." + name, appName);
		try {
			t.addFine(name + " request: " + rq);
			return exec(rq, t);
		} catch (EhrException e) {
			t.addError(name + " failed", e);
			throw e;
		} catch (Exception e) {
			t.addError(name + " failed", e);
			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
		} finally {
			t.stop();
		}
	}
}
