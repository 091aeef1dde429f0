package com.lanbelor.gwt.gui.client.widget.tabpanel;

import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.Label;

/**
 * The tab of a SpiritTabPanel: a one-cell grid with the title, the tab widget's tooltip as its
 * title attribute.
 */
public class SpiritTab<T> extends Grid
{
	private Label title = new Label();
	private SpiritTabWidget<T> tabWidget = null;

	public SpiritTab(String tabLabel, SpiritTabWidget<T> tabWidget)
	{
		super(1, 1);
		this.tabWidget = tabWidget;
		setCellPadding(0);
		setCellSpacing(0);
		setTabTitle(tabLabel);
		if (tabWidget.getTabTooltip() != null)
		{
			setTitle(tabWidget.getTabTooltip());
		}
		setWidget(0, 0, title);
	}

	public SpiritTabWidget<T> getTabWidget()
	{
		return tabWidget;
	}

	public void setTabTitle(String tabTitle)
	{
		title.setText(tabTitle);
	}
}
