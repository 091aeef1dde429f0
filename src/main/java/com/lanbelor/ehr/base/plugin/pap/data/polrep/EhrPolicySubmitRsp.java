package com.lanbelor.ehr.base.plugin.pap.data.polrep;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * Answer of a submit: the policies are in the policy repository.
 */
public class EhrPolicySubmitRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	public EhrPolicySubmitRsp() {
	}

	@Override
	public String toString() {
		return toStringBaseResponse(getClass()).toString();
	}
}
