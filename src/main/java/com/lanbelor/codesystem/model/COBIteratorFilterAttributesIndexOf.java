package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.access.CodeObject;

import java.util.Map;

/**
 * Accepts the objects whose attributes contain every value of the filter: for each entry the
 * attribute of that name must exist and contain the entry's value.
 */
public class COBIteratorFilterAttributesIndexOf implements COBIteratorFilter {
	private final Map<String, String> filter;

	public COBIteratorFilterAttributesIndexOf(Map<String, String> filter) {
		this.filter = filter;
	}

	public boolean accept(CodeObject o) {
		for (Map.Entry<String, String> e : filter.entrySet()) {
			String value = o.getAttributes().get(e.getKey());
			if (value == null || value.indexOf(e.getValue()) < 0) {
				return false;
			}
		}
		return true;
	}
}
