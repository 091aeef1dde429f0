package com.lanbelor.ehr.base.plugin.pixCons;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.transfer.pixpat.EhrPatIdReq;
import com.lanbelor.ehr.shared.transfer.pixpat.EhrPatIdRsp;

/**
 * Access to the PIX consumer plugin ("PixConsPlugin"): asks the PIX manager for all ids of a
 * patient in all domains.
 */
public interface PixConsPluginAccess extends EhrBasePluginAccess
{
	public EhrPatIdRsp queryPatientIds(EhrPatIdReq rq) throws EhrException;
}
