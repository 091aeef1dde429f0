package com.melvitro.cldtouser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One organisation of a user (name and DN) with the user's roles per module there. Plain Java, so
 * GWT clients can use it.
 */
public class OrganisationalRolesClientDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String organisationName;
	private String organisationDN;
	private List<PolicyModuleRolesClientDto> moduleRoles = new ArrayList<PolicyModuleRolesClientDto>();

	public OrganisationalRolesClientDto() {
	}

	public OrganisationalRolesClientDto(String organisationName, String organisationDN) {
		this.organisationName = organisationName;
		this.organisationDN = organisationDN;
	}

	public String getOrganisationName() {
		return organisationName;
	}

	public String getOrganisationDN() {
		return organisationDN;
	}

	public List<PolicyModuleRolesClientDto> getModuleRoles() {
		return moduleRoles;
	}
}
