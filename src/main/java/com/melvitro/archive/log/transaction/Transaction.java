/*
 * Times a unit of work and collects its log. A top transaction creates its own ArchiveLogMessage,
 * while addChild makes a child that shares the parent's log and has its own timer. stop ends the
 * timer; only a top transaction also writes the shared log, so child lines come out when the top
 * transaction stops.
 */
package com.melvitro.archive.log.transaction;

import java.util.logging.Level;

import com.melvitro.archive.log.ArchiveLogMessage;
import com.melvitro.log.base.Action;

/**
 * A named, timed unit of work with its log. Children are timed sub-steps that write into the same
 * log; stopping the top transaction writes the log out.
 */
public class Transaction {

	private final ArchiveLogMessage _log;
	private final Transaction _parent;
	private final TransactionTimer _timer;

	public Transaction(Action action, String description, String applicationName) {
		_log = new ArchiveLogMessage(action, description, applicationName);
		_parent = null;
		_timer = new TransactionTimer(this, action.getName());
	}

	private Transaction(Transaction parent, String name) {
		_log = parent._log;
		_parent = parent;
		_timer = new TransactionTimer(this, name);
	}

	public Transaction addChild(String name) {
		return new Transaction(this, name);
	}

	/**
	 * Unlike addChild, this returns only a timer tied to this transaction, not a transaction with
	 * a stop of its own.
	 */
	public TransactionTimer addTimerChild(String name) {
		return new TransactionTimer(this, name);
	}

	public void stop() {
		_timer.stopTimer();
		// Stopping a child never writes the log, so if the top transaction is never stopped,
		// nothing is written.
		if (_parent == null) {
			_log.log();
		}
	}

	public ArchiveLogMessage getLog() {
		return _log;
	}

	public void addError(String line) {
		_log.addError(line);
	}

	public void addError(String line, Throwable thrown) {
		_log.addError(line, thrown);
	}

	public void addWarn(String line) {
		_log.addWarn(line);
	}

	public void addWarn(String line, Throwable thrown) {
		_log.addWarn(line, thrown);
	}

	public void addInfo(String line) {
		_log.addInfo(line);
	}

	public void addFine(String line) {
		_log.addFine(line);
	}

	public void addFinest(String line) {
		_log.addFinest(line);
	}

	public boolean shouldLog(Level level) {
		return _log.shouldLog(level);
	}

	public boolean shouldLogFinest() {
		return _log.shouldLogFinest();
	}
}
