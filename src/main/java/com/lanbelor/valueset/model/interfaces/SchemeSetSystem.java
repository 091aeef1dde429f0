package com.lanbelor.valueset.model.interfaces;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;

/**
 * A code system holding scheme sets.
 */
public interface SchemeSetSystem extends CodeObject {
	/**
	 * @return the scheme set of that key; throws when there is none
	 */
	SchemeSet schemeSetNN(String key) throws CodeSystemException;
}
