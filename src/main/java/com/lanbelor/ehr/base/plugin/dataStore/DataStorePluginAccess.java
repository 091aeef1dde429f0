package com.lanbelor.ehr.base.plugin.dataStore;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.dataStore.data.SDSReadRq;
import com.lanbelor.ehr.base.plugin.dataStore.data.SDSReadRsp;
import com.lanbelor.ehr.base.plugin.dataStore.data.SDSRemoveRq;
import com.lanbelor.ehr.base.plugin.dataStore.data.SDSRemoveRsp;
import com.lanbelor.ehr.base.plugin.dataStore.data.SDSStoreRq;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.melvitro.archive.log.transaction.Transaction;

/**
 * The session data store plugin of a session (plugin name "DataStorePlugin"): objects stored by
 * key in an area (e.g. the session's own).
 */
public interface DataStorePluginAccess extends EhrBasePluginAccess {

	/** The area of this session. */
	String getSessionArea();

	void storeData(SDSStoreRq rq, Transaction t) throws EhrException;

	SDSRemoveRsp removeData(SDSRemoveRq rq, Transaction t) throws EhrException;

	SDSReadRsp readData(SDSReadRq rq) throws EhrException;
}
