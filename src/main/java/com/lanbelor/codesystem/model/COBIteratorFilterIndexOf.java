package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.access.CodeObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Accepts the objects in which the regex is found in one of the attributes named by the search
 * keys, or in any attribute when no keys are given.
 */
public class COBIteratorFilterIndexOf implements COBIteratorFilter {
	private final Pattern pattern;
	private final List<String> keys;

	public COBIteratorFilterIndexOf(String regex, String[] keys) {
		this.pattern = Pattern.compile(regex);
		this.keys = keys == null ? List.of() : Arrays.asList(keys);
	}

	public boolean accept(CodeObject o) {
		for (Map.Entry<String, String> e : o.getAttributes().entrySet()) {
			if ((keys.isEmpty() || keys.contains(e.getKey())) && e.getValue() != null && pattern.matcher(e.getValue()).find()) {
				return true;
			}
		}
		return false;
	}
}
