package com.lanbelor.ehr.base.plugin.pap.data.polrep;

import java.util.ArrayList;

/**
 * The XACML policies and policy sets (one XML document each) to update in the policy repository.
 */
public class EhrPolicyUpdateRq extends EhrPolicyListRq {
	private static final long serialVersionUID = 1L;

	public EhrPolicyUpdateRq(ArrayList<byte[]> policyList) {
		super(policyList);
	}
}
