package com.gwtext.client.data;

/**
 * Stand-in for GWT-Ext's DateFieldDef (com.gwtext.client.data): a date field of a record. The rows
 * given here hold Date values, so the format (meant for parsing text values) is not needed.
 */
public class DateFieldDef extends FieldDef {

	public DateFieldDef(String name, String dateFormat) {
		super(name);
	}
}
