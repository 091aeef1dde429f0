package com.lanbelor.ehr.base.plugin.pap.data.polrep;

import java.util.ArrayList;

/**
 * The XACML policies and policy sets (one XML document each) to submit to the policy repository.
 */
public class EhrPolicySubmitRq extends EhrPolicyListRq {
	private static final long serialVersionUID = 1L;

	public EhrPolicySubmitRq(ArrayList<byte[]> policyList) {
		super(policyList);
	}
}
