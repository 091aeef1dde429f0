package com.lanbelor.ehr.shared.transfer.base;

import java.io.Serializable;

import com.melvitro.archive.log.transaction.TransactionTimer;

/**
 * Base of every response a plugin operation returns; optionally with the server time it took.
 */
public abstract class EhrResponseBase implements Serializable {
	private static final long serialVersionUID = 1L;

	private long serverTimeMillis = -1;

	public EhrResponseBase() {
	}

	public EhrResponseBase(TransactionTimer tt) {
		serverTimeMillis = tt.getElapsed();
	}

	/**
	 * Milliseconds the server took, or -1 when not timed.
	 */
	public long getServerTimeMillis() {
		return serverTimeMillis;
	}

	/**
	 * The start of a response's toString: its class name on a line.
	 */
	protected StringBuffer toStringBaseResponse(Class<?> c) {
		return new StringBuffer(c.getName()).append(":\n");
	}
}
