package com.gwtext.client.data;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for GWT-Ext's Record (com.gwtext.client.data): the field values of one row; commit()
 * shows changed values in the grid of the store holding it.
 */
public class Record {

	private final Map<String, Object> values = new HashMap<String, Object>();

	private Store store = null;

	public Object getAsObject(String field) {
		return values.get(field);
	}

	public String getAsString(String field) {
		Object value = values.get(field);
		return value == null ? null : value.toString();
	}

	public int getAsInteger(String field) {
		Object value = values.get(field);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return value == null ? 0 : Integer.parseInt(value.toString().trim());
	}

	public Date getAsDate(String field) {
		return (Date) values.get(field);
	}

	public void set(String field, Object value) {
		values.put(field, value);
	}

	public void commit() {
		if (store != null) {
			store.changed();
		}
	}

	void setStore(Store store) {
		this.store = store;
	}
}
