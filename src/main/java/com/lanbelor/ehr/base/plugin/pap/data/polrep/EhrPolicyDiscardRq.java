package com.lanbelor.ehr.base.plugin.pap.data.polrep;

/**
 * The ids of the policy sets and of the policies to discard from the policy repository.
 */
public class EhrPolicyDiscardRq extends EhrPolicyIdsRq {
	private static final long serialVersionUID = 1L;

	public EhrPolicyDiscardRq(String[] policySetIds, String[] policyIds) {
		super(policySetIds, policyIds);
	}
}
