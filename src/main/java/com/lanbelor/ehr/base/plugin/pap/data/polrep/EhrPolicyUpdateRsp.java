package com.lanbelor.ehr.base.plugin.pap.data.polrep;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * Answer of an update: the policies in the policy repository are replaced.
 */
public class EhrPolicyUpdateRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	public EhrPolicyUpdateRsp() {
	}

	@Override
	public String toString() {
		return toStringBaseResponse(getClass()).toString();
	}
}
