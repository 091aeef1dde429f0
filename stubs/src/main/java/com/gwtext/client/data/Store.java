package com.gwtext.client.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GWT-Ext's Store (com.gwtext.client.data): the ordered records a grid shows, loaded
 * from a proxy through a reader; every change is passed on to the grid so it redraws.
 */
public class Store {

	/** told of every change of the records */
	public interface ChangeHandler {
		void onChange(Store store);
	}

	private final MemoryProxy proxy;
	private final ArrayReader reader;
	private final List<Record> records = new ArrayList<Record>();
	private final List<ChangeHandler> handlers = new ArrayList<ChangeHandler>();

	public Store(MemoryProxy proxy, ArrayReader reader) {
		this.proxy = proxy;
		this.reader = reader;
	}

	public void load() {
		clear();
		for (Object[] row : proxy.getData()) {
			Record record = reader.read(row);
			record.setStore(this);
			records.add(record);
		}
		changed();
	}

	public void removeAll() {
		clear();
		changed();
	}

	private void clear() {
		for (Record record : records) {
			record.setStore(null);
		}
		records.clear();
	}

	public void insert(int index, Record record) {
		record.setStore(this);
		records.add(index, record);
		changed();
	}

	/** the record at index, or null when there is none */
	public Record getAt(int index) {
		return index >= 0 && index < records.size() ? records.get(index) : null;
	}

	public int getCount() {
		return records.size();
	}

	public void addChangeHandler(ChangeHandler handler) {
		handlers.add(handler);
	}

	void changed() {
		for (ChangeHandler handler : handlers) {
			handler.onChange(this);
		}
	}
}
