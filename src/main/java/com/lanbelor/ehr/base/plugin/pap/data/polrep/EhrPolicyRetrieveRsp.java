package com.lanbelor.ehr.base.plugin.pap.data.polrep;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

import java.util.ArrayList;

/**
 * The retrieved policy sets, then the retrieved policies, one XML document each.
 */
public class EhrPolicyRetrieveRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	private ArrayList<byte[]> policyList = new ArrayList<byte[]>();

	public EhrPolicyRetrieveRsp() {
	}

	public ArrayList<byte[]> getPolicyList() {
		return policyList;
	}

	@Override
	public String toString() {
		return toStringBaseResponse(getClass()).append("policies=").append(policyList.size()).toString();
	}
}
