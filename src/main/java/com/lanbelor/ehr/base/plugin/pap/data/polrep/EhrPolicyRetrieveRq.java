package com.lanbelor.ehr.base.plugin.pap.data.polrep;

/**
 * The ids of the policy sets and of the policies to retrieve from the policy repository.
 */
public class EhrPolicyRetrieveRq extends EhrPolicyIdsRq {
	private static final long serialVersionUID = 1L;

	public EhrPolicyRetrieveRq(String[] policySetIds, String[] policyIds) {
		super(policySetIds, policyIds);
	}
}
