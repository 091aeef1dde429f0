package com.gwtext.client.widgets.grid;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for GWT-Ext's ColumnModel (com.gwtext.client.widgets.grid): the columns of a grid and
 * which of them are hidden (by column id).
 */
public class ColumnModel {

	private final BaseColumnConfig[] columns;
	private final Set<String> hidden = new HashSet<String>();

	public ColumnModel(BaseColumnConfig[] columns) {
		this.columns = columns;
	}

	public void setHidden(String columnId, boolean hide) {
		if (hide) {
			hidden.add(columnId);
		} else {
			hidden.remove(columnId);
		}
	}

	int getColumnCount() {
		return columns.length;
	}

	/** the column at index, or null when it is hidden or not a ColumnConfig */
	ColumnConfig getVisibleColumn(int index) {
		if (!(columns[index] instanceof ColumnConfig)) {
			return null;
		}
		ColumnConfig column = (ColumnConfig) columns[index];
		return column.getId() != null && hidden.contains(column.getId()) ? null : column;
	}
}
