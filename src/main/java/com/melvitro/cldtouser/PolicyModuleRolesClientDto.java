package com.melvitro.cldtouser;

import java.io.Serializable;

/**
 * A user's roles in one module (application) of an organisation. Plain Java, so GWT clients can use
 * it.
 */
public class PolicyModuleRolesClientDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String module;
	private String[] roles = new String[0];

	public PolicyModuleRolesClientDto() {
	}

	public PolicyModuleRolesClientDto(String module, String[] roles) {
		this.module = module;
		this.roles = roles;
	}

	public String getModule() {
		return module;
	}

	public String[] getRoles() {
		return roles;
	}
}
