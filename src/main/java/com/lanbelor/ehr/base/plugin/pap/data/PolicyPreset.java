/*
 * Describes one configured preset. The constructor fixes the id, description and exclusion array;
 * the code system fields and both validity dates can be changed later through setters.
 * SortingUtilities orders presets by policySetId, with a null id sorting first.
 */
package com.lanbelor.ehr.base.plugin.pap.data;

import java.util.Arrays;
import java.util.Date;

/**
 * A configured XACML PolicySet (preset): its id and description, the code system it is coded in,
 * the presets it can't be combined with and its validity period.
 */
public class PolicyPreset {

	private String policySetId;
	private String description;
	private String codeSystem;
	private String codeSystemName;
	/**
	 * The array is stored and returned as the same object, so a caller who changes its elements
	 * changes this preset.
	 */
	private String[] notCombinableWith;
	/**
	 * The constructor sets neither end of the validity period, so both dates are null until their
	 * setters run.
	 */
	private Date effectiveDateFrom;
	private Date effectiveDateTo;

	public PolicyPreset(String policySetId, String description, String codeSystem, String codeSystemName, String[] notCombinableWith) {
		this.policySetId = policySetId;
		this.description = description;
		this.codeSystem = codeSystem;
		this.codeSystemName = codeSystemName;
		this.notCombinableWith = notCombinableWith;
	}

	public String getPolicySetId() {
		return policySetId;
	}

	public String getDescription() {
		return description;
	}

	public String getCodeSystem() {
		return codeSystem;
	}

	public void setCodeSystem(String codeSystem) {
		this.codeSystem = codeSystem;
	}

	public String getCodeSystemName() {
		return codeSystemName;
	}

	public void setCodeSystemName(String codeSystemName) {
		this.codeSystemName = codeSystemName;
	}

	public String[] getNotCombinableWith() {
		return notCombinableWith;
	}

	public Date getEffectiveDateFrom() {
		return effectiveDateFrom;
	}

	public void setEffectiveDateFrom(Date effectiveDateFrom) {
		this.effectiveDateFrom = effectiveDateFrom;
	}

	public Date getEffectiveDateTo() {
		return effectiveDateTo;
	}

	public void setEffectiveDateTo(Date effectiveDateTo) {
		this.effectiveDateTo = effectiveDateTo;
	}

	@Override
	public String toString() {
		// The validity dates are left out of this text. Arrays.toString prints null for a null
		// array instead of throwing.
		return "PolicyPreset[policySetId=" + policySetId + ", description=" + description + ", codeSystem=" + codeSystem
				+ ", codeSystemName=" + codeSystemName + ", notCombinableWith=" + Arrays.toString(notCombinableWith) + "]";
	}
}
