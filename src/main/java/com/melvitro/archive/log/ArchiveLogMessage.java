/*
 * Collects the log lines of one action in memory and writes them later through java.util.logging.
 * Each add stores a level, a line and an optional throwable at the same index of three parallel
 * lists, under the object lock. log() goes through them in insertion order and passes on each line
 * whose level the logger enables, prefixed by the structured entry in brackets. Nothing is
 * cleared, so calling log() twice writes the lines twice.
 */
package com.melvitro.archive.log;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.lanbelor.translog.log.obj.STLAction;
import com.lanbelor.translog.log.obj.STLEntry;
import com.melvitro.log.base.Action;

/**
 * The collected log lines of one action. Lines are kept with their level; log() writes those the
 * logger "com.melvitro.archive.log" lets pass, each prefixed with the structured entry (stl()).
 */
public class ArchiveLogMessage {

	private static final Logger LOG = Logger.getLogger("com.melvitro.archive.log");

	private final STLEntry _stl;
	private final List<Level> _levels = new ArrayList<>();
	private final List<String> _lines = new ArrayList<>();
	private final List<Throwable> _thrown = new ArrayList<>();

	public ArchiveLogMessage(Action action, String description) {
		this(action, description, null);
	}

	public ArchiveLogMessage(Action action, String description, String application) {
		_stl = new STLEntry(application, description, new STLAction(action.getName()));
	}

	public STLEntry stl() {
		return _stl;
	}

	/**
	 * The three lists must grow together. Adding to all of them under one lock keeps their indices
	 * aligned when several threads log to the same message.
	 */
	private synchronized void add(Level level, String line, Throwable thrown) {
		_levels.add(level);
		_lines.add(line);
		_thrown.add(thrown);
	}

	public void addError(String line) {
		add(Level.SEVERE, line, null);
	}

	public void addError(String line, Throwable thrown) {
		add(Level.SEVERE, line, thrown);
	}

	public void addWarn(String line) {
		add(Level.WARNING, line, null);
	}

	public void addWarn(String line, Throwable thrown) {
		add(Level.WARNING, line, thrown);
	}

	public void addInfo(String line) {
		add(Level.INFO, line, null);
	}

	public void addFine(String line) {
		add(Level.FINE, line, null);
	}

	public void addFinest(String line) {
		add(Level.FINEST, line, null);
	}

	public void warn(String line) {
		addWarn(line);
	}

	public void info(String line) {
		addInfo(line);
	}

	public void fine(String line) {
		addFine(line);
	}

	public void finest(String line) {
		addFinest(line);
	}

	public boolean shouldLog(Level level) {
		return LOG.isLoggable(level);
	}

	public boolean shouldLogFinest() {
		return shouldLog(Level.FINEST);
	}

	/**
	 * All lines, of every level, one a line.
	 */
	public synchronized String getMsgFinest() {
		StringBuilder sb = new StringBuilder();
		// Levels are ignored here, so finest lines are returned whatever the logger's level.
		for (String line : _lines) {
			sb.append(line).append('\n');
		}
		return sb.toString();
	}

	/**
	 * Writes the lines to the logger.
	 */
	public synchronized void log() {
		for (int i = 0; i < _lines.size(); i++) {
			if (LOG.isLoggable(_levels.get(i))) {
				// The throwable may be null; the line is then logged without a stack trace.
				LOG.log(_levels.get(i), "[" + _stl + "] " + _lines.get(i), _thrown.get(i));
			}
		}
	}
}
