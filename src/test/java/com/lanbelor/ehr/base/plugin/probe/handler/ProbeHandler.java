package com.lanbelor.ehr.base.plugin.probe.handler;

import com.lanbelor.ehr.base.config.EhrConfigBase;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SExecPlanSessionRqValidation;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.melvitro.archive.log.transaction.Transaction;

/** Executables for the framework tests. */
public class ProbeHandler extends EhrBasePluginHandler<EhrConfigBase> {

	@Override
	protected String getHandlerName() {
		return "ProbeHandler";
	}

	public EhrSessionBase session() {
		return getSession();
	}

	/** Answers the name of the action of the transaction it runs in. */
	public final SHandlerExecRspRq<String, String> actionName = new SHandlerExecRspRq<String, String>(this, "actionName") {
		@Override
		protected String exec(String rq, Transaction t) throws Exception {
			return (String) t.getLog().stl().getAction().value();
		}
	};

	/** Fails with the request as message. */
	public final SHandlerExecRspRq<String, String> fail = new SHandlerExecRspRq<String, String>(this, "fail") {
		@Override
		protected String exec(String rq, Transaction t) throws Exception {
			throw new IllegalArgumentException(rq);
		}
	};

	/** Echoes the request while the session is held. */
	public final SHandlerExecRspRq<String, String> validated = new SHandlerExecRspRq<String, String>(new SExecPlanSessionRqValidation(this, "validated")) {
		@Override
		protected String exec(String rq, Transaction t) throws Exception {
			return rq;
		}
	};
}
