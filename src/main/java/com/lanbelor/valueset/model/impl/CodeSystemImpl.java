package com.lanbelor.valueset.model.impl;

import com.lanbelor.codesystem.model.COB;

/**
 * A terminology code system (key, display, oid), e.g. LOINC.
 */
public class CodeSystemImpl extends COB {
	private static final long serialVersionUID = 1L;

	/**
	 * @return a copy with the attributes only, without the objects the code system lists
	 */
	public CodeSystemImpl cloneWhitoutIndex() {
		CodeSystemImpl c = new CodeSystemImpl();
		c.setAttributes(getAttributes());
		return c;
	}
}
