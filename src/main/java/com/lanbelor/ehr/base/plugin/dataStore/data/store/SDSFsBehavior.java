package com.lanbelor.ehr.base.plugin.dataStore.data.store;

import java.io.Serializable;

/**
 * How the data store keeps an entry on its file system: a list of behaviour flags.
 */
public class SDSFsBehavior implements Serializable {
	private static final long serialVersionUID = 1L;

	private int[] flags;

	public SDSFsBehavior(int[] flags) {
		this.flags = flags;
	}

	public int[] getFlags() {
		return flags;
	}
}
