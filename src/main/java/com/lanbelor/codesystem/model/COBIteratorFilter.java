package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.access.CodeObject;

/**
 * Selects the code objects an IteratorCOB returns.
 */
public interface COBIteratorFilter {
	boolean accept(CodeObject o);
}
