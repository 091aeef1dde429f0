package com.lanbelor.gwt.gui.client.widget.tabpanel;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.Label;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab with a close label "X" next to the title. Clicking the label calls onRemove on every
 * registered listener, passing this tab's widget.
 */
public class SpiritRemovableTab<T> extends SpiritTab<T>
{
	// List of SpiritTabListeners that will get informed whenever this SpiritTab
	// has changed.
	private List<SpiritTabListener<T>> listeners = new ArrayList<SpiritTabListener<T>>();

	/**
	 * Constructs a Removable Tab.
	 * 
	 * @param tabLabel
	 *            A label to use for displaying the title of a tab.
	 * @param tabWidget
	 *            A SpiritTabWidget
	 */
	public SpiritRemovableTab(String tabLabel, SpiritTabWidget<T> tabWidget)
	{
		super(tabLabel, tabWidget);
		Label close = new Label("X");
		close.setStyleName("closeTab");
		close.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				// The list is iterated directly, so a listener must not add or remove listeners
				// from inside onRemove.
				for (SpiritTabListener<T> listener : listeners)
				{
					listener.onRemove(getTabWidget());
				}
			}
		});

		Grid x = new Grid(1, 1);
		x.setCellPadding(0);
		x.setCellSpacing(0);
		x.setStyleName("gwt-TabBarClose");
		x.setWidget(0, 0, close);

		// The grid is widened to two columns so the close grid sits in column 1, beside whatever
		// the superclass put in column 0.
		this.resize(1, 2);
		this.setWidget(0, 1, x);
	}

	/**
	 * Adds a new SpiritTabListener.
	 * 
	 * @param listener
	 *            SpiritTabListener-Objekt
	 */
	public void addTabListener(SpiritTabListener<T> listener)
	{
		listeners.add(listener);
	}

	/**
	 * Removes a SpiritTabListener.
	 * 
	 * @param listener
	 *            SpiritTabListener-Objekt
	 */
	public void removeTabListener(SpiritTabListener<T> listener)
	{
		listeners.remove(listener);
	}
}
