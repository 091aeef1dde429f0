package com.lanbelor.ehr.base.plugin.dataStore;

import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * Reaches the session data store plugin of a session.
 */
public class DataStorePluginCreator {

	public static final String PLUGIN_NAME = "DataStorePlugin";

	public static DataStorePluginAccess getSDSPluginAccess(EhrSessionBase session) throws EhrException {
		return (DataStorePluginAccess) session.getPluginAccess(PLUGIN_NAME);
	}
}
