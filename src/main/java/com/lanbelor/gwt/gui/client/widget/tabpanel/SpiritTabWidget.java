package com.lanbelor.gwt.gui.client.widget.tabpanel;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * Liste aller Methoden die in einem Panel im SpiritTabPanel vorhanden sein mï¿½ssen damit das Easy-Tab Rigesitiert werden kann.
 */
public interface SpiritTabWidget<T> extends IsWidget
{
	/**
	 * Optionaler Titel ist ein Text, linear nummeriert wird der Text mit der Tab-Order ausgegeben.
	 */
	public String getTabTitle();

	/**
	 * Mit dieser Methode wird ein optionales Menu am Ende jedes Tabs angezeigt. Normalerweiser wird dieses Menu angezeigt (Close-Button). Das Ergebniss dieser Methode
	 * wird nicht verwendet wenn ein getTabTitle() Rï¿½ckgabewert vorhanden ist!
	 */
	public IsWidget getTabWidget();

	/**
	 * Optionaler Tooltip der TabTitle anzeigt.
	 */
	public String getTabTooltip();

	/**
	 * Receives null for tabs created through the "+" tab or addTab().
	 */
	public void setDataObject(T dataObject);

	/**
	 * Null results are left out of the panel's getDataObjectList.
	 */
	public T getDataObject();

	/**
	 * Es wird ein Flag ï¿½bergeben ob das Widget aktiv oder nicht aktiv ist.
	 * 
	 * @param enabled
	 */
	public void setEnabled(boolean enabled);

	/**
	 * The panel sets this through setEnabled but never reads it.
	 */
	public boolean isEnabled();

	public void addTabListener(SpiritTabListener<T> listener);
}
