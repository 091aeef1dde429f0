package com.lanbelor.xds.codes.mapping;

import java.util.HashMap;
import java.util.Map;

/**
 * A named map of code items by key.
 */
public class CodeMap {

	private final Map<String, CodeItem> items = new HashMap<String, CodeItem>();

	void put(String key, CodeItem item) {
		items.put(key, item);
	}

	/**
	 * @return the item, or null when the map has no such key
	 */
	public CodeItem getCodeItem(String key) {
		return items.get(key);
	}
}
