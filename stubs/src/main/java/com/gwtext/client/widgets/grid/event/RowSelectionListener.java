package com.gwtext.client.widgets.grid.event;

import com.gwtext.client.data.Record;
import com.gwtext.client.widgets.grid.RowSelectionModel;

/**
 * Stand-in for GWT-Ext's RowSelectionListener (com.gwtext.client.widgets.grid.event): hears of a
 * selected grid row.
 */
public interface RowSelectionListener {

	void onRowSelect(RowSelectionModel sm, int rowIndex, Record record);
}
