package com.gwtext.client.widgets.grid;

/**
 * Stand-in for GWT-Ext's ColumnConfig (com.gwtext.client.widgets.grid): one grid column, showing
 * the record field dataIndex, through the renderer when one is given. Column headers are not drawn
 * and columns are not sorted (the callers give no headers).
 */
public class ColumnConfig extends BaseColumnConfig {

	private final String dataIndex;
	private final int width;
	private final Renderer renderer;
	private final String id;

	public ColumnConfig(String header, String dataIndex, int width, boolean sortable, Renderer renderer) {
		this(header, dataIndex, width, sortable, renderer, null);
	}

	public ColumnConfig(String header, String dataIndex, int width, boolean sortable, Renderer renderer, String id) {
		this.dataIndex = dataIndex;
		this.width = width;
		this.renderer = renderer;
		this.id = id;
	}

	public String getDataIndex() {
		return dataIndex;
	}

	public int getWidth() {
		return width;
	}

	public Renderer getRenderer() {
		return renderer;
	}

	public String getId() {
		return id;
	}
}
