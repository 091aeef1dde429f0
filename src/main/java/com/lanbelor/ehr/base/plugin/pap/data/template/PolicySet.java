package com.lanbelor.ehr.base.plugin.pap.data.template;

import java.util.ArrayList;

/**
 * The model of an XACML PolicySet built from a policy template: its id, the template's name, its
 * description and policy combining algorithm, its target and its policies.
 */
public class PolicySet {

	private String id;
	private String templateName;
	private String description;
	private String policyCombiningAlgId;
	private Target target = new Target();
	private ArrayList<Policy> policyList = new ArrayList<Policy>();

	public PolicySet(String templateName, String description, String policyCombiningAlgId) {
		this.templateName = templateName;
		this.description = description;
		this.policyCombiningAlgId = policyCombiningAlgId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTemplateName() {
		return templateName;
	}

	public String getDescription() {
		return description;
	}

	public String getPolicyCombiningAlgId() {
		return policyCombiningAlgId;
	}

	public Target getTarget() {
		return target;
	}

	public ArrayList<Policy> getPolicyList() {
		return policyList;
	}

	/** A deep copy: target and policies of its own. */
	@Override
	public PolicySet clone() {
		PolicySet copy = new PolicySet(templateName, description, policyCombiningAlgId);
		copy.id = id;
		copy.target = target.clone();
		for (Policy p : policyList) {
			copy.policyList.add(p.clone());
		}
		return copy;
	}

	@Override
	public String toString() {
		return "PolicySet[id=" + id + ", template=" + templateName + ", " + target + ", policies=" + policyList + "]";
	}
}
