package com.melvitro.archive.log.transaction;

/**
 * Times one step of a transaction; stopTimer() writes the step's duration to the transaction's log.
 */
public class TransactionTimer {

	private final Transaction _owner;
	private final String _name;
	private final long _start = System.currentTimeMillis();
	private long _elapsed = -1;

	TransactionTimer(Transaction owner, String name) {
		_owner = owner;
		_name = name;
	}

	public void stopTimer() {
		_elapsed = System.currentTimeMillis() - _start;
		_owner.addFine(_name + " done in " + _elapsed + " ms");
	}

	/**
	 * Milliseconds from start to stopTimer(), or until now while running.
	 */
	public long getElapsed() {
		return _elapsed >= 0 ? _elapsed : System.currentTimeMillis() - _start;
	}
}
