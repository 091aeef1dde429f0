package com.lanbelor.gwt.gui.client.widget.contextmenu;

/**
 * A SpiritContextSelectionListener interface is notified when the
 * selection of a SpiritContextItem from a SpiritContextMenu is about to happen.
 */

public interface SpiritContextSelectionListener
{
	/**
	 * This method gets called before a context menu is displayed.
	 */
	public void beforeContextMenuDisplay();
	
	/**
	 * This method gets called before the SpiritContextMenuListeners handles the
	 * onContextItemSelect event.
	 */
	public void beforeContextItemSelect();
	
	/**
	 * This method gets called after a context menu is displayed.
	 */
	public void afterContextMenuDisplay();
}
