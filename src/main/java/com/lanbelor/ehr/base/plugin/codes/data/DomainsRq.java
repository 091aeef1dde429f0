/*
 * Request with no fields of its own, passed to the domain lookup.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

public class DomainsRq extends EhrRequestBase {
	private static final long serialVersionUID = -9065200863414179509L;

	@Override
	public String toString() {
		return null;
	}
}
