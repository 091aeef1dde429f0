package com.lanbelor.valueset.model.impl;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COB;
import com.lanbelor.valueset.model.interfaces.ValueSet;

/**
 * A value set; its code system is named in the files by the attribute codeSystem.
 */
public class ValueSetImpl extends COB implements ValueSet {
	private static final long serialVersionUID = 1L;

	private CodeSystemImpl codeSystem;

	public CodeSystemImpl getCodeSystem() {
		return codeSystem;
	}

	public void setCodeSystem(CodeSystemImpl codeSystem) {
		this.codeSystem = codeSystem;
	}

	@Override
	public void afterInitCS() throws CodeSystemException {
		setCodeSystem(((SchemeSetSystemImpl) getRoot()).childNN(CodeSystemImpl.class, getAttribute("codeSystem")));
	}
}
