package com.gwtext.client.data;

/**
 * Stand-in for GWT-Ext's MemoryProxy (com.gwtext.client.data): holds the rows a Store loads.
 */
public class MemoryProxy {

	private final Object[][] data;

	public MemoryProxy(Object[][] data) {
		this.data = data;
	}

	Object[][] getData() {
		return data;
	}
}
