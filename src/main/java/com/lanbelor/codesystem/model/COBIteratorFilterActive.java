package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.access.CodeObject;

/**
 * Accepts the active objects (those not marked active="false").
 */
public class COBIteratorFilterActive implements COBIteratorFilter {
	public boolean accept(CodeObject o) {
		return o.isActive();
	}
}
