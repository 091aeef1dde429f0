package com.lanbelor.translog.log.obj;

/**
 * The action field of a structured transaction-log entry.
 */
public class STLAction {

	private final String _value;

	public STLAction(String value) {
		_value = value;
	}

	public Object value() {
		return _value;
	}

	@Override
	public String toString() {
		return _value;
	}
}
