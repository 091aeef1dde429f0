package com.lanbelor.ehr.base.plugin.pap.data.polrep;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * Answer of a submit-or-update: each policy is in the policy repository.
 */
public class EhrPolicySubmitOrUpdateRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	public EhrPolicySubmitOrUpdateRsp() {
	}

	@Override
	public String toString() {
		return toStringBaseResponse(getClass()).toString();
	}
}
