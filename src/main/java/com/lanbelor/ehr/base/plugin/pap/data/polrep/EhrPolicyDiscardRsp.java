package com.lanbelor.ehr.base.plugin.pap.data.polrep;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * Answer of a discard: the policies found are removed from the policy repository.
 */
public class EhrPolicyDiscardRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	public EhrPolicyDiscardRsp() {
	}

	@Override
	public String toString() {
		return toStringBaseResponse(getClass()).toString();
	}
}
