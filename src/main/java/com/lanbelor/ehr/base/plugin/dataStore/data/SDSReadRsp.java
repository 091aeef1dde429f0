package com.lanbelor.ehr.base.plugin.dataStore.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * The object read from the data store, or null.
 */
public class SDSReadRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	private Object storeObj;

	public SDSReadRsp(Object storeObj) {
		this.storeObj = storeObj;
	}

	public Object getStoreObj() {
		return storeObj;
	}
}
