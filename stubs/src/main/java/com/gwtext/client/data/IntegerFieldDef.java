package com.gwtext.client.data;

/**
 * Stand-in for GWT-Ext's IntegerFieldDef (com.gwtext.client.data): an integer field of a record.
 */
public class IntegerFieldDef extends FieldDef {

	public IntegerFieldDef(String name) {
		super(name);
	}
}
