package com.lanbelor.gwt.gui.client.widget.navigation;

/**
 * Told when another sort order is chosen in the paging bar.
 */
public interface SpiritSortListener
{
	void onSort(int actualSite, int entriesProSite, String sort);
}
