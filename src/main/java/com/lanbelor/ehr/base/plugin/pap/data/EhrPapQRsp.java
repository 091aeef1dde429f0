package com.lanbelor.ehr.base.plugin.pap.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * Answer of a PAP query: whether the validity period is shown and whether the user may edit it.
 */
public class EhrPapQRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	private boolean enableValidityPeriod;
	private boolean editValidityPeriod;

	public EhrPapQRsp() {
	}

	public void setEnableValidityPeriod(boolean enableValidityPeriod) {
		this.enableValidityPeriod = enableValidityPeriod;
	}

	public void setEditValidityPeriod(boolean editValidityPeriod) {
		this.editValidityPeriod = editValidityPeriod;
	}
}
