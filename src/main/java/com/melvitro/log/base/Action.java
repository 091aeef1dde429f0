package com.melvitro.log.base;

/**
 * Names the action a log message or transaction is written for.
 */
public class Action {

	private final String _name;

	public Action(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	@Override
	public String toString() {
		return _name;
	}
}
