package com.lanbelor.ehr.base.plugin.pap.data.polrep;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

import java.util.ArrayList;

/**
 * The XACML policies and policy sets (one XML document each) a policy repository request carries.
 */
public abstract class EhrPolicyListRq extends EhrRequestBase {
	private static final long serialVersionUID = 1L;

	private ArrayList<byte[]> policyList;

	protected EhrPolicyListRq(ArrayList<byte[]> policyList) {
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
