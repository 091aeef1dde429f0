/*
 * Draws the store's records into a GWT FlexTable. Each setter except setSelectionModel redraws, so
 * setStore and setColumnModel may come in any order, and nothing shows until both are set. A click
 * passes the clicked row's index and store record to the selection model.
 */
package com.gwtext.client.widgets.grid;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.Label;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;

/**
 * Stand-in for GWT-Ext's GridPanel (com.gwtext.client.widgets.grid): a titled panel showing the
 * records of its store as table rows (cell values as HTML, through the column's renderer, hidden
 * columns left out), redrawn on every change of the store; a click on a row goes to the selection
 * model. Style classes: gwtext-grid, gwtext-grid-title, gwtext-grid-row, gwtext-grid-row-alt.
 */
public class GridPanel extends Composite {

	private final Label title = new Label();
	private final FlexTable table = new FlexTable();

	private Store store = null;
	private ColumnModel columnModel = null;
	private RowSelectionModel selectionModel = null;
	private boolean stripeRows = false;
	private String autoExpandColumn = null;

	public GridPanel() {
		FlowPanel panel = new FlowPanel();
		title.setStyleName("gwtext-grid-title");
		title.setVisible(false);
		panel.add(title);
		table.setCellSpacing(0);
		panel.add(table);
		initWidget(panel);
		setStyleName("gwtext-grid");
		getElement().getStyle().setProperty("overflow", "auto");
		table.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				HTMLTable.Cell cell = table.getCellForEvent(event);
				if (cell != null && selectionModel != null) {
					selectionModel.selectRow(cell.getRowIndex(), store.getAt(cell.getRowIndex()));
				}
			}
		});
	}

	public void setStore(Store store) {
		this.store = store;
		store.addChangeHandler(new Store.ChangeHandler() {
			public void onChange(Store changed) {
				if (changed == GridPanel.this.store) {
					render();
				}
			}
		});
		render();
	}

	public Store getStore() {
		return store;
	}

	public void setColumnModel(ColumnModel columnModel) {
		this.columnModel = columnModel;
		render();
	}

	public void setSelectionModel(RowSelectionModel selectionModel) {
		this.selectionModel = selectionModel;
	}

	public void setStripeRows(boolean stripeRows) {
		this.stripeRows = stripeRows;
		render();
	}

	/** the column with this id takes the width the others leave */
	public void setAutoExpandColumn(String columnId) {
		this.autoExpandColumn = columnId;
		render();
	}

	@Override
	public void setTitle(String text) {
		title.setText(text);
		title.setVisible(text != null);
	}

	public void setWidth(int width) {
		setWidth(width + "px");
	}

	public void setHeight(int height) {
		setHeight(height + "px");
	}

	public void setSize(int width, int height) {
		setPixelSize(width, height);
	}

	private void render() {
		table.removeAllRows();
		if (store == null || columnModel == null) {
			return;
		}
		table.setWidth(autoExpandColumn != null ? "100%" : "");
		for (int row = 0; row < store.getCount(); row++) {
			Record record = store.getAt(row);
			int cell = 0;
			for (int col = 0; col < columnModel.getColumnCount(); col++) {
				ColumnConfig column = columnModel.getVisibleColumn(col);
				if (column == null) {
					continue;
				}
				Object value = record.getAsObject(column.getDataIndex());
				String html = column.getRenderer() != null
						? column.getRenderer().render(value, new CellMetadata(), record, row, col, store)
						: value == null ? "" : value.toString();
				table.setHTML(row, cell, html);
				if (column.getId() == null || !column.getId().equals(autoExpandColumn)) {
					table.getCellFormatter().setWidth(row, cell, column.getWidth() + "px");
				}
				cell++;
			}
			table.getRowFormatter().setStyleName(row, stripeRows && row % 2 == 1 ? "gwtext-grid-row gwtext-grid-row-alt" : "gwtext-grid-row");
		}
	}
}
