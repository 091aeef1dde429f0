/*
 * Serves the PAP access interface for one session by routing each call to a handler that the base
 * plugin finds by name. Policy repository calls go to the policy repository handler and EFA folder
 * permission calls to the EFA handler. Each call looks the handler up again, takes the executable
 * for its operation, runs execBase with the request and a null second argument, and casts the
 * result to the interface's response type. No state is kept here beyond what the base plugin
 * holds.
 */
package com.lanbelor.ehr.base.plugin.pap;

import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.pap.data.EFACreateRq;
import com.lanbelor.ehr.base.plugin.pap.data.EFACreateRsp;
import com.lanbelor.ehr.base.plugin.pap.data.EFAQueryRq;
import com.lanbelor.ehr.base.plugin.pap.data.EFAQueryRsp;
import com.lanbelor.ehr.base.plugin.pap.data.EFAUpdateRq;
import com.lanbelor.ehr.base.plugin.pap.data.EFAUpdateRsp;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicyDiscardRq;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicyDiscardRsp;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicyRetrieveRq;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicyRetrieveRsp;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicySubmitOrUpdateRq;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicySubmitOrUpdateRsp;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicySubmitRq;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicySubmitRsp;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicyUpdateRq;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicyUpdateRsp;
import com.lanbelor.ehr.base.plugin.pap.handler.EFAHandler;
import com.lanbelor.ehr.base.plugin.pap.handler.PolicyRepositoryHandler;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * The PAP plugin of one session. Each access method passes the request to an executable of the
 * policy repository handler or of the EFA handler, fetched by name, and casts the result.
 */
public class PapEhrBasePlugin extends EhrBasePlugin<PapPluginCfg> implements PapPluginAccess {

	/**
	 * Package-private, so it is built from within this package; the base plugin receives a new
	 * PapPluginCfg and the session.
	 */
	PapEhrBasePlugin(EhrSessionBase session) throws Exception {
		super(new PapPluginCfg(), session);
	}

	public String getPluginName() {
		return PapPluginCreator.PLUGIN_NAME;
	}

	public String getPluginVendor() {
		return "";
	}

	public String getPluginVersion() {
		return "1.0";
	}

	/**
	 * The handler found under that name is cast without a check, so a handler of another type
	 * fails here with ClassCastException rather than later.
	 */
	private PolicyRepositoryHandler policyRepositoryHandler() throws EhrException {
		return (PolicyRepositoryHandler) getHandler(PolicyRepositoryHandler.HANDLER_NAME);
	}

	private EFAHandler efaHandler() throws EhrException {
		return (EFAHandler) getHandler(EFAHandler.HANDLER_NAME);
	}

	@Override
	public EhrPolicyRetrieveRsp retrievePolicies(EhrPolicyRetrieveRq rq) throws EhrException {
		// The cast assumes the retrieve executable answers with an EhrPolicyRetrieveRsp; any other
		// response type makes the call throw ClassCastException. The four policy methods below
		// follow the same pattern, each with its own executable.
		return (EhrPolicyRetrieveRsp) policyRepositoryHandler().getRetrievePoliciesExec().execBase(rq, null);
	}

	@Override
	public EhrPolicySubmitRsp submitPolicies(EhrPolicySubmitRq rq) throws EhrException {
		return (EhrPolicySubmitRsp) policyRepositoryHandler().getSubmitPoliciesExec().execBase(rq, null);
	}

	@Override
	public EhrPolicyUpdateRsp updatePolicies(EhrPolicyUpdateRq rq) throws EhrException {
		return (EhrPolicyUpdateRsp) policyRepositoryHandler().getUpdatePoliciesExec().execBase(rq, null);
	}

	@Override
	public EhrPolicySubmitOrUpdateRsp submitOrUpdatePolicies(EhrPolicySubmitOrUpdateRq rq) throws EhrException {
		return (EhrPolicySubmitOrUpdateRsp) policyRepositoryHandler().getSubmitOrUpdatePoliciesExec().execBase(rq, null);
	}

	@Override
	public EhrPolicyDiscardRsp discardPolicies(EhrPolicyDiscardRq rq) throws EhrException {
		return (EhrPolicyDiscardRsp) policyRepositoryHandler().getDiscardPoliciesExec().execBase(rq, null);
	}

	@Override
	public EFACreateRsp createEFAFolderWithPermission(EFACreateRq rq) throws EhrException {
		// The EFA operations take the same path through the EFA handler, whose lookup fails the
		// same way if the name maps to another type.
		return (EFACreateRsp) efaHandler().getCreateEFAFolderWithPermissionExec().execBase(rq, null);
	}

	@Override
	public EFAUpdateRsp updateEFAFolderPermission(EFAUpdateRq rq) throws EhrException {
		return (EFAUpdateRsp) efaHandler().getUpdateEFAFolderPermissionExec().execBase(rq, null);
	}

	@Override
	public EFAQueryRsp queryEFAFolderPermission(EFAQueryRq rq) throws EhrException {
		return (EFAQueryRsp) efaHandler().getQueryEFAFolderPermissionExec().execBase(rq, null);
	}
}
