package com.melvitro.dto.base;

import java.io.Serializable;

/**
 * Put into a DTO's primary key slot: insertOrUpdate then inserts the row with this key instead of updating it.
 */
public class PreferedInsertPkValue implements Serializable {
	private static final long serialVersionUID = 1L;

	private Object pkFor;

	public PreferedInsertPkValue(Object pkFor) {
		this.pkFor = pkFor;
	}

	public Object getPkFor() {
		return pkFor;
	}
}
