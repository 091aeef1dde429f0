package com.gwtext.client.data;

/**
 * Stand-in for GWT-Ext's RecordDef (com.gwtext.client.data): the fields of a record, in order.
 */
public class RecordDef {

	private final FieldDef[] fields;

	public RecordDef(FieldDef[] fields) {
		this.fields = fields;
	}

	/** values in the order of the fields */
	public Record createRecord(Object[] values) {
		Record record = new Record();
		for (int i = 0; i < fields.length && i < values.length; i++) {
			record.set(fields[i].getName(), values[i]);
		}
		return record;
	}
}
