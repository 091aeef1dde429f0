package com.gwtext.client.widgets.grid;

import com.gwtext.client.data.Record;
import com.gwtext.client.widgets.grid.event.RowSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GWT-Ext's RowSelectionModel (com.gwtext.client.widgets.grid): tells its listeners
 * of the row clicked in its grid. This stand-in always selects one row at a time.
 */
public class RowSelectionModel {

	private final List<RowSelectionListener> listeners = new ArrayList<RowSelectionListener>();

	public RowSelectionModel(boolean singleSelect) {
	}

	public void addListener(RowSelectionListener listener) {
		listeners.add(listener);
	}

	void selectRow(int rowIndex, Record record) {
		for (RowSelectionListener listener : listeners) {
			listener.onRowSelect(this, rowIndex, record);
		}
	}
}
