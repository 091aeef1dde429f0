package com.lanbelor.ehr.base.plugin.pap.data.polrep;

import java.util.ArrayList;

/**
 * The XACML policies and policy sets (one XML document each) to submit to the policy repository, or to update there when it holds them already.
 */
public class EhrPolicySubmitOrUpdateRq extends EhrPolicyListRq {
	private static final long serialVersionUID = 1L;

	public EhrPolicySubmitOrUpdateRq(ArrayList<byte[]> policyList) {
		super(policyList);
	}
}
