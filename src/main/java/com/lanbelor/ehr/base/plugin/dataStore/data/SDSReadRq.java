package com.lanbelor.ehr.base.plugin.dataStore.data;

/**
 * Reads the entry stored under a key in an area.
 */
public class SDSReadRq extends SDSKeyRq {
	private static final long serialVersionUID = 1L;

	public SDSReadRq(String area, String key) {
		super(area, key);
	}
}
