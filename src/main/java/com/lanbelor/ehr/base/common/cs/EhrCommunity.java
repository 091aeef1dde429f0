package com.lanbelor.ehr.base.common.cs;

import com.lanbelor.codesystem.model.CI;

/**
 * A community, keyed by its home community id, with its language (e.g. "de-AT"); element
 * Community of the code-system files.
 */
public class EhrCommunity extends CI {
	private static final long serialVersionUID = 1L;

	public String language() {
		return getAttribute("language");
	}
}
