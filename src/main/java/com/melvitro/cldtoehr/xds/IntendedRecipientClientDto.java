package com.melvitro.cldtoehr.xds;

import java.io.Serializable;

/**
 * An intended recipient of an XDS submission set: a person and/or an organisation.
 */
public class IntendedRecipientClientDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String person;
	private String organisation;

	public IntendedRecipientClientDto() {
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}

	@Override
	public String toString() {
		return person + "|" + organisation;
	}
}
