package com.lanbelor.user.plugin.response;

import java.io.Serializable;

import com.melvitro.cldtouser.SpiritUserClientDto;

/**
 * The user a user operation answers with (null when there is none). Plain Java, so GWT clients can
 * use it.
 */
public class SpiritUserResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private SpiritUserClientDto user;

	public SpiritUserResponse() {
	}

	public SpiritUserResponse(SpiritUserClientDto user) {
		this.user = user;
	}

	public SpiritUserClientDto getUser() {
		return user;
	}
}
