package com.lanbelor.ehr.shared.exception;

/**
 * The one checked exception of the EHR application and its plugins. It carries its code, the class
 * name of the exception it stands for and that exception's stack trace as text, so all of it
 * reaches a GWT client (which gets no causes). Plain Java, so GWT clients can use it.
 */
public class EhrException extends Exception {
	private static final long serialVersionUID = 1L;

	private EhrExceptionCode exceptionCode;
	private String oriExceptionType;
	private String stackTraceStrg;

	public EhrException() {
	}

	/**
	 * Stands for an exception of the given class name, which is also the message.
	 */
	public EhrException(String oriExceptionType) {
		super(oriExceptionType);
		this.oriExceptionType = oriExceptionType;
	}

	/**
	 * The exception type is the code's code (the original class name for codes built from an
	 * exception).
	 */
	public EhrException(EhrExceptionCode code, String message) {
		super(code + ": " + message);
		this.exceptionCode = code;
		this.oriExceptionType = String.valueOf(code.getCode());
	}

	public EhrException(EhrExceptionCode code, Throwable cause) {
		super(code + ": " + cause, cause);
		this.exceptionCode = code;
		this.oriExceptionType = cause.getClass().getName();
		StringBuilder sb = new StringBuilder(cause.toString());
		for (StackTraceElement e : cause.getStackTrace()) {
			sb.append("\n\tat ").append(e);
		}
		this.stackTraceStrg = sb.toString();
	}

	public EhrExceptionCode getExceptionCode() {
		return exceptionCode;
	}

	public String getOriExceptionType() {
		return oriExceptionType;
	}

	public String getStackTraceStrg() {
		return stackTraceStrg;
	}
}
