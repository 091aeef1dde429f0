package com.lanbelor.ehr.base.plugin.pap.data.polrep;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

import java.util.ArrayList;

/**
 * The XACML policies and policy sets (one XML document each) to update in the policy repository.
 */
public class EhrPolicyUpdateRq extends EhrRequestBase {
	private static final long serialVersionUID = 1L;

	private ArrayList<byte[]> policyList;

	public EhrPolicyUpdateRq(ArrayList<byte[]> policyList) {
		this.policyList = policyList;
	}

	public ArrayList<byte[]> getPolicyList() {
		return policyList;
	}

	@Override
	public String toString() {
		return toStringBaseRequest(getClass()).append("policies=").append(policyList != null ? policyList.size() : "{null}").toString();
	}
}
