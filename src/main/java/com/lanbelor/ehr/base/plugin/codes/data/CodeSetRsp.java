package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.valueset.model.interfaces.SchemeSet;

/**
 * response object of a code search: the scheme set holding the codes found, and whether more
 * codes matched than maxResults allowed.
 */
public class CodeSetRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	private SchemeSet schemeSet;
	private boolean truncated;

	public CodeSetRsp(SchemeSet schemeSet, boolean truncated) {
		this.schemeSet = schemeSet;
		this.truncated = truncated;
	}

	public SchemeSet getSchemeSet() {
		return schemeSet;
	}

	public boolean isTruncated() {
		return truncated;
	}

	@Override
	public String toString() {
		return toStringBaseResponse(getClass()).append("truncated: " + truncated + "\n" + schemeSet).toString();
	}
}
