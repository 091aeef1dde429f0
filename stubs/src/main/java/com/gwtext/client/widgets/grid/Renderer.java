package com.gwtext.client.widgets.grid;

import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;

/**
 * Stand-in for GWT-Ext's Renderer (com.gwtext.client.widgets.grid): turns a cell value into the
 * HTML the grid shows.
 */
public interface Renderer {

	String render(Object value, CellMetadata cellMetadata, Record record, int rowIndex, int colNum, Store store);
}
