package com.lanbelor.valueset.model.interfaces;

import com.lanbelor.codesystem.access.CodeObject;

/**
 * A code of a scheme set; it may belong to a value set of a (terminology) code system.
 */
public interface Code extends CodeObject {
	ValueSet valueSet();

	/**
	 * @return the code system of the code's value set, null without a value set
	 */
	CodeObject codeSystem();
}
