package com.lanbelor.ehr.base.plugin.pap.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * Answer of a PAP submission: whether the validity period is shown and whether the user may edit it.
 */
public class EhrPapSubmitRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	private boolean enableValidityPeriod;
	private boolean editValidityPeriod;

	public EhrPapSubmitRsp() {
	}

	public void setEnableValidityPeriod(boolean enableValidityPeriod) {
		this.enableValidityPeriod = enableValidityPeriod;
	}

	public void setEditValidityPeriod(boolean editValidityPeriod) {
		this.editValidityPeriod = editValidityPeriod;
	}
}
