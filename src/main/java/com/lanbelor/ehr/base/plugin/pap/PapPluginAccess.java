/*
 * Declares the eight operations a session's PAP plugin offers: each takes one request object,
 * returns its own response type and declares EhrException as its only checked failure.
 * PapEhrBasePlugin implements it by handing each request to an executable of a named handler.
 */
package com.lanbelor.ehr.base.plugin.pap;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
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
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * The PAP plugin of a session (plugin name "PapPlugin"): the policies of the policy repository
 * (retrieve, submit, update, submit or update, discard) and the permissions of a patient's EFA
 * folder (create, update, query; licensed component EFA).
 */
public interface PapPluginAccess extends EhrBasePluginAccess {

	/**
	 * Served by the policy repository handler's retrieve executable; the policy methods through
	 * discardPolicies each use their own executable of that handler.
	 */
	EhrPolicyRetrieveRsp retrievePolicies(EhrPolicyRetrieveRq rq) throws EhrException;

	EhrPolicySubmitRsp submitPolicies(EhrPolicySubmitRq rq) throws EhrException;

	EhrPolicyUpdateRsp updatePolicies(EhrPolicyUpdateRq rq) throws EhrException;

	EhrPolicySubmitOrUpdateRsp submitOrUpdatePolicies(EhrPolicySubmitOrUpdateRq rq) throws EhrException;

	EhrPolicyDiscardRsp discardPolicies(EhrPolicyDiscardRq rq) throws EhrException;

	/**
	 * The three EFA methods are served by the EFA handler; EFACreateRq carries the patient,
	 * consent and permissions of EFAPermissionRq plus the source submission holding the folder.
	 */
	EFACreateRsp createEFAFolderWithPermission(EFACreateRq rq) throws EhrException;

	EFAUpdateRsp updateEFAFolderPermission(EFAUpdateRq rq) throws EhrException;

	/**
	 * As with the others, this signature fixes the response type, and the implementation casts the
	 * executable's result to it.
	 */
	EFAQueryRsp queryEFAFolderPermission(EFAQueryRq rq) throws EhrException;
}
