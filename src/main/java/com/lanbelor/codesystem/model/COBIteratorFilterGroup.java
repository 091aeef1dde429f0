package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.access.CodeObject;

/**
 * Accepts the objects that every filter of the group accepts.
 */
public class COBIteratorFilterGroup implements COBIteratorFilter {
	private final COBIteratorFilter[] filters;

	public COBIteratorFilterGroup(COBIteratorFilter[] filters) {
		this.filters = filters;
	}

	public boolean accept(CodeObject o) {
		for (COBIteratorFilter f : filters) {
			if (!f.accept(o)) {
				return false;
			}
		}
		return true;
	}
}
