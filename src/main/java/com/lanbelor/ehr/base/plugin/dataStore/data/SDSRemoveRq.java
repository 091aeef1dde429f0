package com.lanbelor.ehr.base.plugin.dataStore.data;

/**
 * Removes the entry stored under a key in an area.
 */
public class SDSRemoveRq extends SDSKeyRq {
	private static final long serialVersionUID = 1L;

	public SDSRemoveRq(String area, String key) {
		super(area, key);
	}
}
