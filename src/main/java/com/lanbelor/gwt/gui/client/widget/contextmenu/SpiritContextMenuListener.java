package com.lanbelor.gwt.gui.client.widget.contextmenu;

/**
 * Told when an item of a SpiritContextMenu (or of one of its sub menus) is clicked.
 */
public interface SpiritContextMenuListener
{
	void onContextItemSelect(SpiritContextItem item);
}
