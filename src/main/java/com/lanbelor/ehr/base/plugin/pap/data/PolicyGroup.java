package com.lanbelor.ehr.base.plugin.pap.data;

import java.util.ArrayList;

/**
 * A policy group of the PAP configuration (code, display, coding scheme) with its presets and
 * templates, each list kept sorted by SortingUtilities.
 */
public class PolicyGroup {

	private String code;
	private String display;
	private String codingScheme;
	private ArrayList<PolicyPreset> policyPresetList = new ArrayList<PolicyPreset>();
	private ArrayList<PolicyTemplate> policyTemplateList = new ArrayList<PolicyTemplate>();

	public PolicyGroup(String code, String display, String codingScheme) {
		this.code = code;
		this.display = display;
		this.codingScheme = codingScheme;
	}

	public String getCode() {
		return code;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getCodingScheme() {
		return codingScheme;
	}

	public void setCodingScheme(String codingScheme) {
		this.codingScheme = codingScheme;
	}

	public ArrayList<PolicyPreset> getPolicyPresetList() {
		return policyPresetList;
	}

	public ArrayList<PolicyTemplate> getPolicyTemplateList() {
		return policyTemplateList;
	}

	/**
	 * A copy with lists of its own (the presets and templates themselves are shared).
	 */
	@Override
	public PolicyGroup clone() {
		PolicyGroup copy = new PolicyGroup(code, display, codingScheme);
		copy.policyPresetList.addAll(policyPresetList);
		copy.policyTemplateList.addAll(policyTemplateList);
		return copy;
	}

	@Override
	public String toString() {
		return "PolicyGroup[code=" + code + ", display=" + display + ", codingScheme=" + codingScheme
				+ ", presets=" + policyPresetList + ", templates=" + policyTemplateList + "]";
	}
}
