package com.lanbelor.gwt.gui.client.widget.tabpanel;

/**
 * Makes the widget of each new tab of a SpiritTabPanel. The widget returned must itself be a
 * Widget, since the panel puts it into its deck.
 */
public interface SpiritTabWidgetFactory<T2, T1 extends SpiritTabWidget<T2>>
{
	T1 getTabWidget();
}
