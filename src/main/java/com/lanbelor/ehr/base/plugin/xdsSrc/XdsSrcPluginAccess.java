package com.lanbelor.ehr.base.plugin.xdsSrc;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.xdsSrc.data.XdsSrcApRpReq;
import com.lanbelor.ehr.base.plugin.xdsSrc.data.XdsSrcDeprecateReq;
import com.lanbelor.ehr.base.plugin.xdsSrc.data.XdsSrcSubmitReq;
import com.lanbelor.ehr.base.plugin.xdsSrc.data.XdsSrcSubmitRsp;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * The XDS document source plugin of a session (plugin name "XdsSrcPlugin"): submits, replaces
 * and deprecates documents in the XDS repository and registry.
 */
public interface XdsSrcPluginAccess extends EhrBasePluginAccess {

	XdsSrcSubmitRsp submit(XdsSrcSubmitReq rq) throws EhrException;

	XdsSrcSubmitRsp replace(XdsSrcApRpReq rq) throws EhrException;

	XdsSrcSubmitRsp deprecate(XdsSrcDeprecateReq rq) throws EhrException;
}
