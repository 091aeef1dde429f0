package com.gwtext.client.widgets.grid;

/**
 * Stand-in for GWT-Ext's CellMetadata (com.gwtext.client.widgets.grid): passed to a Renderer; the
 * callers read nothing from it.
 */
public class CellMetadata {
}
