package com.lanbelor.ehr.base.plugin.pap.data;

import com.melvitro.cldtoehr.xds.AuthorMetadataClientDto;

import java.io.Serializable;
import java.util.Date;

/**
 * One permission of an EFA policy: the person (with institution and role) it is granted to, until
 * when, and whether the person is an intended recipient of the submission.
 */
public class EFAPermission implements Serializable {
	private static final long serialVersionUID = 1L;

	private AuthorMetadataClientDto person;
	private Date validityTo;
	private boolean intendedRecipient;

	public EFAPermission() {
	}

	public AuthorMetadataClientDto getPerson() {
		return person;
	}

	public void setPerson(AuthorMetadataClientDto person) {
		this.person = person;
	}

	public Date getValidityTo() {
		return validityTo;
	}

	public void setValidityTo(Date validityTo) {
		this.validityTo = validityTo;
	}

	public boolean isIntendedRecipient() {
		return intendedRecipient;
	}

	public void setIntendedRecipient(boolean intendedRecipient) {
		this.intendedRecipient = intendedRecipient;
	}

	@Override
	public String toString() {
		return "EFAPermission[person=" + person + ", validityTo=" + validityTo + ", intendedRecipient=" + intendedRecipient + "]";
	}
}
