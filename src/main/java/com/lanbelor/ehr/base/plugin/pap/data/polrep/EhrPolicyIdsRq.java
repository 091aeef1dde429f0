/*
 * Shared base for repository requests that name policy sets and policies by id. Subclasses only
 * pass both arrays up, and the same array objects are handed out by the getters.
 */
package com.lanbelor.ehr.base.plugin.pap.data.polrep;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

import java.util.Arrays;

/**
 * The ids of the policy sets and of the policies a policy repository request names.
 */
public abstract class EhrPolicyIdsRq extends EhrRequestBase {
	private static final long serialVersionUID = 1L;

	private String[] policySetIds;
	private String[] policyIds;

	protected EhrPolicyIdsRq(String[] policySetIds, String[] policyIds) {
		this.policySetIds = policySetIds;
		this.policyIds = policyIds;
	}

	public String[] getPolicySetIds() {
		return policySetIds;
	}

	public String[] getPolicyIds() {
		return policyIds;
	}

	@Override
	public String toString() {
		// Arrays.toString lists each id, and prints null when an array is null.
		return toStringBaseRequest(getClass()).append("policySetIds=").append(Arrays.toString(policySetIds))
				.append(", policyIds=").append(Arrays.toString(policyIds)).toString();
	}
}
