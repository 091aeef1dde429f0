package com.lanbelor.ehr.base.plugin.dataStore.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

/**
 * A request naming an entry of the data store: its area and key.
 */
public abstract class SDSKeyRq extends EhrRequestBase {
	private static final long serialVersionUID = 1L;

	private String area;
	private String key;

	protected SDSKeyRq(String area, String key) {
		this.area = area;
		this.key = key;
	}

	public String getArea() {
		return area;
	}

	public String getKey() {
		return key;
	}
}
