package com.lanbelor.gwt.gui.client.widget.tabpanel;

/**
 * Listener that will get informed whenever a SpiritTab has changed.
 */
public interface SpiritTabListener<T>
{
	/**
	 * This method will be called whenever SpiritTabWidget has changed.
	 * 
	 * @param tabWidget
	 *            A SpiritTabWidget
	 */
	void onValueChange(SpiritTabWidget<T> tabWidget);

	/**
	 * This method will be called whenever a SpiritTabWidget will be removed.
	 * 
	 * @param tabWidget
	 *            A SpiritTabWidget
	 */
	void onRemove(SpiritTabWidget<T> tabWidget);

	/**
	 * This method will be called whenever a SpiritTabWidget has been added.
	 * 
	 * @param tabWidget
	 *            A SpiritTabWidget
	 */
	void onAdd(SpiritTabWidget<T> tabWidget);
}
