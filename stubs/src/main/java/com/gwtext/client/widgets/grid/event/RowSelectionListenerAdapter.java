package com.gwtext.client.widgets.grid.event;

import com.gwtext.client.data.Record;
import com.gwtext.client.widgets.grid.RowSelectionModel;

/**
 * Stand-in for GWT-Ext's RowSelectionListenerAdapter (com.gwtext.client.widgets.grid.event): a
 * RowSelectionListener doing nothing, to override.
 */
public class RowSelectionListenerAdapter implements RowSelectionListener {

	public void onRowSelect(RowSelectionModel sm, int rowIndex, Record record) {
	}
}
