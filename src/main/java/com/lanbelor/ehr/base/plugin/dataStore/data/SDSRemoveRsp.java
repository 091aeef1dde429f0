/*
 * Carries the single boolean answer of a data store removal; the flag is fixed at construction and
 * has no setter.
 */
package com.lanbelor.ehr.base.plugin.dataStore.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * Whether an entry was removed.
 */
public class SDSRemoveRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	private boolean removed;

	public SDSRemoveRsp(boolean removed) {
		this.removed = removed;
	}

	public boolean isRemoved() {
		return removed;
	}
}
