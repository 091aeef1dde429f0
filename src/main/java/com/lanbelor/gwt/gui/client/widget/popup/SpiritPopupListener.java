package com.lanbelor.gwt.gui.client.widget.popup;

/**
 * Told when a popup button is pressed: 0 = no, 1 = yes, 2 = close. Returning false from a yes
 * keeps a question popup open.
 */
public interface SpiritPopupListener
{
	boolean onAction(int action);
}
