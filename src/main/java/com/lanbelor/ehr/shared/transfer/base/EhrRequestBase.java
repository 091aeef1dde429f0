package com.lanbelor.ehr.shared.transfer.base;

import java.io.Serializable;

/**
 * Base of every request a plugin operation takes.
 */
public abstract class EhrRequestBase implements Serializable {
	private static final long serialVersionUID = 1L;

	public EhrRequestBase() {
	}

	/**
	 * The start of a request's toString: its class name on a line.
	 */
	protected StringBuffer toStringBaseRequest(Class<?> c) {
		return new StringBuffer(c.getName()).append(":\n");
	}
}
