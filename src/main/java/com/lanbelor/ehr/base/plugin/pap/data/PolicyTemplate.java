package com.lanbelor.ehr.base.plugin.pap.data;

import com.lanbelor.ehr.base.plugin.pap.data.template.PolicySet;

/**
 * A configured policy template: the parsed PolicySet model and the code system it is coded in.
 * Instances are deep copies of the template with their own PolicySetId.
 */
public class PolicyTemplate {

	private final PolicySet policySet;
	private String codeSystem;
	private String codeSystemName;

	public PolicyTemplate(PolicySet policySet, String codeSystem, String codeSystemName) {
		this.policySet = policySet;
		this.codeSystem = codeSystem;
		this.codeSystemName = codeSystemName;
	}

	/**
	 * The template's name, as the template file names it.
	 */
	public String getTemplateName() {
		return policySet.getTemplateName();
	}

	public PolicySet createInstanceFromTemplate(String id) throws Exception {
		PolicySet instance = policySet.clone();
		instance.setId(id);
		return instance;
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

	@Override
	public String toString() {
		return "PolicyTemplate[name=" + getTemplateName() + ", codeSystem=" + codeSystem + ", codeSystemName=" + codeSystemName + "]";
	}
}
