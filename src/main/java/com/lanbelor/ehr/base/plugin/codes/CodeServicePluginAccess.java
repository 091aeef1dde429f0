/*
 * Declares the four session-property operations (set, add, remove and list), each taking a
 * SessionPropRq and answering with a SessionPropRsp; CodeServiceEhrBasePlugin implements them.
 */
package com.lanbelor.ehr.base.plugin.codes;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.codes.data.SessionPropRq;
import com.lanbelor.ehr.base.plugin.codes.data.SessionPropRsp;
import com.lanbelor.ehr.shared.exception.EhrException;

public interface CodeServicePluginAccess extends EhrBasePluginAccess {
	public SessionPropRsp setSessionProperties(SessionPropRq rq) throws EhrException;
	
	public SessionPropRsp addSessionProperties(SessionPropRq rq) throws EhrException;
	
	public SessionPropRsp removeSessionProperties(SessionPropRq rq) throws EhrException;
	
	public SessionPropRsp listSessionProperties(SessionPropRq rq) throws EhrException;
}
