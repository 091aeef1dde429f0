package com.melvitro.cldtouser;

import java.io.Serializable;

/**
 * A warning of the password policy at login: the warning's exception type name and its message, which
 * holds the count (days or logins left) between single quotes. Plain Java, so GWT clients can use it.
 */
public class PasswordPolicyWarningClientDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String exception;
	private String message;

	public PasswordPolicyWarningClientDto() {
	}

	public String getException() {
		return exception;
	}

	public String getMessage() {
		return message;
	}
}
