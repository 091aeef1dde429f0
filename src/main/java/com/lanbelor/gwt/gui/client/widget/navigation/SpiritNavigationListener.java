package com.lanbelor.gwt.gui.client.widget.navigation;

/**
 * Told when the paging bar moves to another page or page size.
 */
public interface SpiritNavigationListener
{
	void onNavigation(int actualSite, int entriesProSite);
}
