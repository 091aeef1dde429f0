package com.lanbelor.user.plugin.request;

import java.io.Serializable;

import com.melvitro.cldtouser.SpiritUserClientDto;

/**
 * A request about one user: the user (uid, password, login choices) and, for a change, the user's
 * modification (e.g. the new password); whether the caller is an identity provider. Plain Java, so
 * GWT clients can use it.
 */
public class SpiritUserRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private SpiritUserClientDto user;
	private SpiritUserClientDto modification;
	private boolean isIdentityProvider;

	public SpiritUserRequest() {
	}

	public SpiritUserRequest(SpiritUserClientDto user) {
		this.user = user;
	}

	public SpiritUserRequest(SpiritUserClientDto user, SpiritUserClientDto modification) {
		this.user = user;
		this.modification = modification;
	}

	public SpiritUserClientDto getUser() {
		return user;
	}

	public SpiritUserClientDto getModification() {
		return modification;
	}

	public void setIsIdentityProvider(boolean isIdentityProvider) {
		this.isIdentityProvider = isIdentityProvider;
	}
}
