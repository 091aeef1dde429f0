package com.lanbelor.codesystem.exception;

/**
 * An error of the code systems: a missing code system, scheme set or object, a faulty data file.
 */
public class CodeSystemException extends Exception {
	private static final long serialVersionUID = 1L;

	public CodeSystemException(String msg) {
		super(msg);
	}

	public CodeSystemException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
