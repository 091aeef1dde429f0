package com.gwtext.client.data;

/**
 * Stand-in for GWT-Ext's StringFieldDef (com.gwtext.client.data): a text field of a record.
 */
public class StringFieldDef extends FieldDef {

	public StringFieldDef(String name) {
		super(name);
	}
}
