/*
 * Holds one XDS author as a person string plus lists of institution and role strings. The lists
 * start empty rather than null, and the getters return the live lists, so callers add entries
 * through them.
 */
package com.melvitro.cldtoehr.xds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An XDS author: the person, the institutions and the roles.
 */
public class AuthorMetadataClientDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String person;
	private ArrayList<String> institution = new ArrayList<String>();
	private ArrayList<String> role = new ArrayList<String>();

	public AuthorMetadataClientDto() {
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public ArrayList<String> getInstitution() {
		return institution;
	}

	/**
	 * The setters replace the list rather than copying it, so a list got earlier from this author
	 * no longer belongs to it.
	 */
	public void setInstitution(ArrayList<String> institution) {
		this.institution = institution;
	}

	public List<String> getRole() {
		return role;
	}

	public void setRole(ArrayList<String> role) {
		this.role = role;
	}

	@Override
	public String toString() {
		return "Author[person=" + person + ", institution=" + institution + ", role=" + role + "]";
	}
}
