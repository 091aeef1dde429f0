package com.lanbelor.ehr.base.plugin.dataStore.data;

import com.lanbelor.ehr.base.plugin.dataStore.data.store.SDSFsBehavior;

/**
 * Stores an object under a key in an area, with the file-system behaviour of the store.
 */
public class SDSStoreRq extends SDSKeyRq {
	private static final long serialVersionUID = 1L;

	private Object storeObj;
	private SDSFsBehavior behavior;
	private boolean overwrite;

	public SDSStoreRq(String area, Object storeObj, SDSFsBehavior behavior, String key, boolean overwrite) {
		super(area, key);
		this.storeObj = storeObj;
		this.behavior = behavior;
		this.overwrite = overwrite;
	}

	public Object getStoreObj() {
		return storeObj;
	}

	public SDSFsBehavior getBehavior() {
		return behavior;
	}

	public boolean isOverwrite() {
		return overwrite;
	}
}
