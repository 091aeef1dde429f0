package com.gwtext.client.data;

/**
 * Stand-in for GWT-Ext's FieldDef (com.gwtext.client.data): the name of one record field.
 */
public abstract class FieldDef {

	private final String name;

	protected FieldDef(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
