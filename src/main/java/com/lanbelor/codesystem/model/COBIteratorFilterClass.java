package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.access.CodeObject;

/**
 * Accepts the objects of a class (and its subclasses).
 */
public class COBIteratorFilterClass implements COBIteratorFilter {
	private final Class<?> c;

	public COBIteratorFilterClass(Class<?> c) {
		this.c = c;
	}

	public boolean accept(CodeObject o) {
		return c.isInstance(o);
	}
}
