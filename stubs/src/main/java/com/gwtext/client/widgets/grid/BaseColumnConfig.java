package com.gwtext.client.widgets.grid;

/**
 * Stand-in for GWT-Ext's BaseColumnConfig (com.gwtext.client.widgets.grid): the base of the
 * column configurations a ColumnModel holds.
 */
public abstract class BaseColumnConfig {
}
