package com.lanbelor.ehr.shared.exception;

import java.io.Serializable;

/**
 * The code of an EhrException: a code (a number, or the class name of the exception it stands for)
 * and a short text. Plain Java, so GWT clients can use it.
 */
public class EhrExceptionCode implements Serializable {
	private static final long serialVersionUID = 1L;

	/** A servlet executer refused or failed its request. */
	public static final EhrExceptionCode PLUGIN_SERVEXEC = new EhrExceptionCode("4001", "PLUGIN_SERVEXEC");
	/** The session has no plugin of that name. */
	public static final EhrExceptionCode PLUGIN_NOT_FOUND = new EhrExceptionCode("4002", "PLUGIN_NOT_FOUND");
	/** The plugin has no handler of that name. */
	public static final EhrExceptionCode HANDLER_NOT_FOUND = new EhrExceptionCode("4003", "HANDLER_NOT_FOUND");
	/** The licence server did not grant the handler's licence profile. */
	public static final EhrExceptionCode LICENSE_REFUSED = new EhrExceptionCode("4004", "LICENSE_REFUSED");
	/** The session does not exist (any more). */
	public static final EhrExceptionCode SESSION_INVALID = new EhrExceptionCode("4005", "SESSION_INVALID");
	/** The request is missing. */
	public static final EhrExceptionCode REQUEST_INVALID = new EhrExceptionCode("4006", "REQUEST_INVALID");
	/** A plugin or its creator failed while the application or a session was built. */
	public static final EhrExceptionCode PLUGIN_CREATE = new EhrExceptionCode("4007", "PLUGIN_CREATE");
	/** The code systems could not be loaded. */
	public static final EhrExceptionCode CODE_SYSTEM = new EhrExceptionCode("4008", "CODE_SYSTEM");
	/** No user is logged in on the session. */
	public static final EhrExceptionCode USER_IS_NULL = new EhrExceptionCode("1031", "USER_IS_NULL");
	/** Audit trail plugin failure. */
	public static final EhrExceptionCode ATNA = new EhrExceptionCode("4100", "ATNA");

	private String code;
	private String text;

	public EhrExceptionCode() {
	}

	public EhrExceptionCode(String code, String text) {
		this.code = code;
		this.text = text;
	}

	public String getCode() {
		return code;
	}

	public String getText() {
		return text;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof EhrExceptionCode && String.valueOf(code).equals(String.valueOf(((EhrExceptionCode) o).code));
	}

	@Override
	public int hashCode() {
		return String.valueOf(code).hashCode();
	}

	@Override
	public String toString() {
		return text + "(" + code + ")";
	}
}
