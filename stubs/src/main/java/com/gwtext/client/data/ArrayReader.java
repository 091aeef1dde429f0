package com.gwtext.client.data;

/**
 * Stand-in for GWT-Ext's ArrayReader (com.gwtext.client.data): turns row arrays into records.
 */
public class ArrayReader {

	private final RecordDef recordDef;

	public ArrayReader(RecordDef recordDef) {
		this.recordDef = recordDef;
	}

	Record read(Object[] row) {
		return recordDef.createRecord(row);
	}
}
