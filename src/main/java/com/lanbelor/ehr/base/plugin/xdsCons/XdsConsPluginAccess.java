package com.lanbelor.ehr.base.plugin.xdsCons;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.xdsCons.data.EhrXdsQArgsReq;
import com.lanbelor.ehr.base.plugin.xdsCons.data.EhrXdsQRsp;
import com.lanbelor.ehr.base.plugin.xdsCons.data.EhrXdsRetrReq;
import com.lanbelor.ehr.base.plugin.xdsCons.worker.EhrXdsRetrieveListener;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * The XDS document consumer plugin of a session (plugin name "XdsConsPlugin"): queries a
 * patient's content in the XDS registry and retrieves documents from the repository.
 */
public interface XdsConsPluginAccess extends EhrBasePluginAccess {

	EhrXdsQRsp queryPatientContent(EhrXdsQArgsReq rq) throws EhrException;

	/** Hands the document to the listener before it returns. */
	void retrieveDocument(EhrXdsRetrReq rq, EhrXdsRetrieveListener listener) throws EhrException;
}
