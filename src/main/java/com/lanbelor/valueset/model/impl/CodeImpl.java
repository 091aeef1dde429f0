package com.lanbelor.valueset.model.impl;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COB;
import com.lanbelor.valueset.model.interfaces.Code;
import com.lanbelor.valueset.model.interfaces.ValueSet;

/**
 * A code. Its parent is its scheme set; its reference parent the value set it is drawn from,
 * named in the files by the attribute valueSet.
 */
public class CodeImpl extends COB implements Code {
	private static final long serialVersionUID = 1L;

	private ValueSetImpl refParent;

	public ValueSet valueSet() {
		return refParent;
	}

	public CodeObject codeSystem() {
		return refParent == null ? null : refParent.getCodeSystem();
	}

	public void setRefParent(ValueSetImpl refParent) {
		this.refParent = refParent;
	}

	@Override
	public void afterInitCS() throws CodeSystemException {
		String vs = getAttribute("valueSet");
		if (vs != null) {
			setRefParent(((SchemeSetSystemImpl) getRoot()).childNN(ValueSetImpl.class, vs));
		}
	}
}
