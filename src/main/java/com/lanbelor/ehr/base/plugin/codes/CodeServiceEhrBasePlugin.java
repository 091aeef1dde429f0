/*
 * Puts the session-property, domain and scheme/code-set access interfaces on one session plugin.
 * On construction it registers a servlet executer with the session under that executer's action
 * key. Each public access call gets a handler through the inherited getHandler by its handler name
 * and casts it to the expected handler type. It then takes one executor from that handler and
 * returns what execBase gives for the request, passing null as the second argument. The plugin
 * declares no fields of its own.
 */
package com.lanbelor.ehr.base.plugin.codes;

import com.lanbelor.ehr.base.config.EhrConfigBase;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.data.DomainsRq;
import com.lanbelor.ehr.base.plugin.codes.data.DomainsRsp;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.data.SessionPropRq;
import com.lanbelor.ehr.base.plugin.codes.data.SessionPropRsp;
import com.lanbelor.ehr.base.plugin.codes.handler.CodeServiceHandler;
import com.lanbelor.ehr.base.plugin.codes.handler.CodeSystemHandler;
import com.lanbelor.ehr.base.plugin.codes.handler.SValueSetHandler;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * One plugin object serves three access interfaces. Each method passes the request to an executor
 * of a handler fetched by name.
 */
final class CodeServiceEhrBasePlugin extends
		EhrBasePlugin<EhrConfigBase> implements CodeServicePluginAccess, CodeSystemPluginAccess, ValueSetAccess {
	/**
	 * Needs a live session: the executer is registered on it right after the base constructor
	 * runs, so building the plugin also routes the executer's action name to a new
	 * CodeServiceServletExecuter.
	 */
	CodeServiceEhrBasePlugin(EhrSessionBase session) throws Exception {
		// No configuration object is passed: the plugin is typed on EhrConfigBase but hands null
		// to the base constructor.
		super(null, session);
		session.addServletExecuter(CodeServiceServletExecuter.ACTION,
				new CodeServiceServletExecuter());
	}

	public String getPluginName() {
		// Uses the same constant that CodeServicePluginCreator exposes, so the creator and the
		// plugin report one name.
		return CodeServicePluginCreator.PLUGIN_NAME;
	}

	public String getPluginVendor() {
		return "";
	}

	public String getPluginVersion() {
		return "1.0";
	}

	// ----------------------
	//
	// implements Code Service
	//
	// ----------------------
	@Override
	public SessionPropRsp setSessionProperties(SessionPropRq rq) throws EhrException {
		// Setting properties goes through the handler's set executor; the add, remove and list
		// methods below follow the same lookup-then-execBase pattern with their own executors.
		return codeServiceHandler().getSetSessionPropExec()
				.execBase(rq, null);
	}

	@Override
	public SessionPropRsp addSessionProperties(SessionPropRq rq) throws EhrException {
		return codeServiceHandler().getAddSessionPropExec()
				.execBase(rq, null);
	}

	@Override
	public SessionPropRsp removeSessionProperties(SessionPropRq rq) throws EhrException {
		return codeServiceHandler().getRemoveSessionPropExec()
				.execBase(rq, null);
	}

	@Override
	public SessionPropRsp listSessionProperties(SessionPropRq rq) throws EhrException {
		return codeServiceHandler().getListSessionPropExec()
				.execBase(rq, null);
	}

	/**
	 * The handler is looked up by its name on every call, not cached.
	 */
	private CodeServiceHandler codeServiceHandler() throws EhrException {
		// The cast throws ClassCastException if the object registered under this name is not a
		// CodeServiceHandler; an EhrException from getHandler reaches the caller unchanged.
		return (CodeServiceHandler) getHandler(CodeServiceHandler.HANDLER_NAME);
	}

	// ----------------------
	//
	// implements Code System
	//
	// ----------------------
	@Override
	public DomainsRsp getDomains(DomainsRq rq) throws EhrException {
		// Only the domains executor of the code-system handler is used, and its response is
		// returned as execBase builds it.
		return codeSystemHandler().getDomainsExec().execBase(rq, null);
	}

	private CodeSystemHandler codeSystemHandler() throws EhrException {
		return (CodeSystemHandler) getHandler(CodeSystemHandler.HANDLER_NAME);
	}

	// ----------------------
	//
	// implements SValueSet Service
	//
	// ----------------------
	@Override
	public SchemeSetRsp getSchemeSet(SchemeSetRq rq) throws EhrException {
		// Scheme sets and code sets both come from the value-set handler, looked up again on each
		// call like the other handlers.
		return valueSetHandler().getSchemeSet().execBase(rq, null);
	}

	@Override
	public CodeSetRsp getCodeSet(CodeSetRq rq) throws EhrException {
		// CodeSetRq extends SchemeSetRq, so the code-set executor receives a request that also
		// carries the code-system definition, scheme-set definitions and filter.
		return valueSetHandler().getCodeSet().execBase(rq, null);
	}

	private SValueSetHandler valueSetHandler() throws EhrException {
		return (SValueSetHandler) getHandler(SValueSetHandler.HANDLER_NAME);
	}

}
