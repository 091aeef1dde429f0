package com.lanbelor.gwt.gui.client.widget.tabpanel;

import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TabPanel;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.client.listener.LanguageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Diese Klasse stellt ein TabPanel bereit, welches analog zu Browser-Tabs funktioniert. Neue Tabs kï¿½nnen mit Mausklick auf das + hinzugefï¿½ged werden, vorhandene Tabs
 * kï¿½nnen mit einem Klick auf das x wieder entfernt werden.
 * 
 * @param <T2>
 *            Typ des DataObjects + der Logik welche im Tab auï¿½en angezeigt wird.
 * @param <T1>
 *            Ein Tab, welches SpiritTabWidget implementieren muss.
 */

public abstract class SpiritTabPanel<T2, T1 extends SpiritTabWidget<T2>> extends TabPanel implements SpiritTabListener<T1>, LanguageChangeListener
{
	// Factory fï¿½r die Erstellung neuer Tab-Items
	private SpiritTabWidgetFactory<T2, T1> factory = null;

	/**
	 * When true, each tab gets a close label and tabList is kept in step with the deck. When
	 * false, tabList stays null.
	 */
	private boolean isTabRemovable = false;

	/**
	 * Caps the number of real tabs, not counting "+". -1 means no limit.
	 */
	private int tabMaximum = -1;

	// bookmarkt den jeweiligen letzten Index eine Widget, dies wird um fest zu
	// halten an welcher Stelle der Tab-Button gedrï¿½ckt wurde
	private int lastSelectedTab = -1;

	private boolean isEnabled = true;

	private List<SpiritTab<T1>> tabList = null;

	private HasDirection.Direction direction = null;
	private LanguageProperties language = null;

	public SpiritTabPanel(SpiritTabWidgetFactory<T2, T1> factory, List<T2> dataObjects, boolean isTabRemovable, int tabMaximum)
	{
		// ï¿½bergebenen Factory retten
		this.factory = factory;

		// Mï¿½glichkeit fï¿½r User um vorhandene Tabs zu löschen?
		this.isTabRemovable = isTabRemovable;

		// maximale Anzahl von Tabs
		this.tabMaximum = tabMaximum;

		this.setWidth("100%");

		// Der "+"-Tab steht immer ganz rechts und erzeugt bei Auswahl einen neuen Tab
		Label addTab = new Label("+");
		addTab.setStyleName("addTab");
		Grid g = new Grid(1, 1);
		g.setWidget(0, 0, addTab);
		// The "+" tab is added first and every new tab is inserted before it, so it always keeps
		// the last index.
		this.add(new HTML(), g);

		// Every tab selection goes through onAddTabPanelSelection, which creates a tab when the
		// last index ("+") is chosen.
		this.getTabBar().addSelectionHandler(new SelectionHandler<Integer>()
		{
			@Override
			public void onSelection(SelectionEvent<Integer> event)
			{
				SpiritTabPanel.this.onAddTabPanelSelection(event.getSelectedItem());
			}
		});
		if (isTabRemovable)
		{
			this.tabList = new ArrayList<SpiritTab<T1>>();
		}

		// With null, the panel starts with only the "+" tab.
		if (dataObjects != null)
		{
			for (T2 dataObject : dataObjects)
			{
				this.addTab(dataObject);
			}
		}
	}

	/**
	 * Diese Methode löscht jedes Tab und die dazugehörigen DeckPanels.
	 */
	public void removeTabs()
	{
		List<T1> widgets = this.getTabWidgetList();

		if (widgets != null)
		{
			for (T1 widget : widgets)
			{
				this.remove(widget.asWidget());
			}
		}
		if (this.tabList != null)
		{
			this.tabList.clear();
		}
	}

	public T1 addTab()
	{
		// This creates a tab only while "+" is the only tab. Otherwise tab 0 is recorded as
		// selected and its widget is returned.
		return onAddTabPanelSelection(0);
	}

	public void addTabs(List<T2> dataObjects)
	{
		for (T2 dataObject : dataObjects)
		{
			this.addTab(dataObject);
		}
	}

	public T1 addTab(T2 dataObject)
	{
		return _add(dataObject);
	}

	/**
	 * While disabled, a new tab is made only for an empty panel. Choosing "+" then jumps back to
	 * lastSelectedTab, and other choices are just recorded. While enabled, choosing the last index
	 * always tries to create a tab.
	 */
	private T1 onAddTabPanelSelection(int intSelectedItem)
	{
		// ï¿½berprï¿½fen ob man ein neues Tab hinzufï¿½gen darf oder ob man nur
		// wieder ein schon existierendes auswhlen darf
		if (!this.isEnabled)
		{
			if ((this.getTabBar().getTabCount() == 1) && (intSelectedItem == 0))
			{
				return _add(null);
			} else if (((this.getTabBar().getTabCount() - 1) == intSelectedItem) && (lastSelectedTab != -1))
			{
				this.selectTab(lastSelectedTab);
				return (T1) this.getDeckPanel().getWidget(lastSelectedTab);
			} else
			{
				lastSelectedTab = intSelectedItem;
				return null;
			}
		} else
		{
			// Erzeuge neuen Tab
			if ((this.getTabBar().getTabCount() - 1) == intSelectedItem)
			{
				return _add(null);
			} else
			{
				lastSelectedTab = intSelectedItem;
				return (T1) this.getDeckPanel().getWidget(lastSelectedTab);
			}
		}
	}

	private T1 _add(T2 dataObject)
	{
		// The count includes the "+" tab. With tabMaximum 3 and three real tabs, the count is 4 >
		// 3, so adding is refused.
		int intTabCount = this.getTabBar().getTabCount();

		// kann ein neues Tab hinzugefï¿½gt werden
		if ((this.tabMaximum != -1) && (intTabCount > this.tabMaximum))
		{
			// nein, wieder perviouse Selection restaurieren
			this.selectTab(lastSelectedTab);
		} else
		{
			// ja, neuen Tab erzeugen
			try
			{
				SpiritTab<T1> tab = null;

				SpiritTabWidget<T2> tabWidget = this.factory.getTabWidget();
				tabWidget.setDataObject(dataObject);

				changeTabWidgetLanguage(tabWidget);

				// Wenn der FactoryTab einen Titel hat so wird dieser verwendet
				// + der Index des Tabs
				String tabTitle = "" + intTabCount;
				if (tabWidget.getTabTitle() != null)
				{
					tabTitle = tabWidget.getTabTitle() + " " + intTabCount;
				}
				if (this.isTabRemovable)
				{
					tab = new SpiritRemovableTab(tabTitle, tabWidget);
					((SpiritRemovableTab) tab).addTabListener(this);
					// Appending here keeps tabList indexes equal to deck indexes, because the tab
					// is inserted at the end of the real tabs.
					this.tabList.add(tab);
				} else
				{
					tab = new SpiritTab(tabTitle, tabWidget);
				}

				// Einfï¿½gen von Tab-Button und Tab an Place (intTabCount)-1
				// Damit Plus Tab immer ganz rechts ist
				this.insert(tab.getTabWidget(), tab, intTabCount - 1);

				// Selektion auf das neu hinzugefï¿½gte Item
				this.selectTab(intTabCount - 1);
				this.lastSelectedTab = intTabCount - 1;

				// Liste von Listeners informieren
				this.onAdd(tab.getTabWidget());

			} catch (Exception e)
			{
				// A failure is only printed. The method then returns the widget at
				// lastSelectedTab, as when adding is refused.
				e.printStackTrace();
			}
		}
		// Both after adding and after a refusal, the widget at the recorded selection is returned.
		// If nothing has been recorded, null is returned.
		if (this.lastSelectedTab != -1)
		{
			return (T1) this.getDeckPanel().getWidget(this.lastSelectedTab);
		} else
		{
			return null;
		}
	}

	public List<T1> getTabWidgetList()
	{
		List<T1> tabWidgetList = new ArrayList<T1>();

		int intTabCount = this.getTabBar().getTabCount();
		// The last index ("+") is left out: its content is no tab widget.
		int endIndex = intTabCount - 1;

		for (int i = 0; i < endIndex; i++)
		{
			T1 widget = ((T1) this.getDeckPanel().getWidget(i));
			if (widget != null)
			{
				tabWidgetList.add(widget);
			}
		}

		return tabWidgetList;
	}

	/**
	 * Diese Methode liefert alle DataObject die in den einzelnen SpiritTabWidgets von SpiritRemovableTabs enthalten sind. Dabei wird nur das Panel verwendet, welches bei
	 * TabPanelSelection nicht angezeigt wird.
	 * 
	 * @return List of T2
	 */
	public List<T2> getDataObjectList()
	{
		List<T2> dataObjectList = new ArrayList<T2>();

		int intTabCount = this.getTabBar().getTabCount();
		// The last index ("+") is always skipped, and null data objects are left out.
		for (int i = 0; i < (intTabCount - 1); i++)
		{
			T2 dataObject = ((T1) this.getDeckPanel().getWidget(i)).getDataObject();
			if (dataObject != null)
			{
				dataObjectList.add(dataObject);
			}
		}

		return dataObjectList;
	}

	public void setEnabled(boolean isEnabled)
	{
		// The flag also blocks closing tabs and limits adding. setAddEnabled changes only the flag
		// and leaves the widgets as they are.
		this.isEnabled = isEnabled;
		List<T1> widgetList = getTabWidgetList();
		for (T1 tabWidget : widgetList)
		{
			tabWidget.setEnabled(isEnabled);
		}
	}

	public void setAddEnabled(boolean isEnabled)
	{
		this.isEnabled = isEnabled;
	}

	public void changeTabWidgetLanguage(SpiritTabWidget<T2> tabWidget)
	{
		// Nothing happens until a language has been received. Tabs already open get it later
		// through changeLanguage.
		if ((tabWidget != null) && (this.direction != null) && (this.language != null))
		{
			if (tabWidget instanceof LanguageChangeListener)
			{
				((LanguageChangeListener) tabWidget).onLanguageChange(null, this.direction, this.language);
			}
		}
	}

	/**
	 * Eine bestimmtes Tab inkl. TabWidget wird wieder entfernt und die anderen Labels der Tabs werden neu angeordnet.
	 */
	@Override
	public void onRemove(SpiritTabWidget<T1> tabWidget)
	{
		// A disabled panel ignores close clicks.
		if (!this.isEnabled)
		{
			return;
		}
		// This index is also used for tabList. The two line up because both keep tabs in insertion
		// order.
		int indexToRemove = this.getDeckPanel().getWidgetIndex(tabWidget);

		this.getDeckPanel().remove(tabWidget);
		this.tabList.remove(indexToRemove);

		// Lable der Tabs neu anordnen
		int counter = 1;
		// Remaining tabs are renumbered from 1 using the removed widget's title. Closing the
		// second of three leaves "Title 1" and "Title 2".
		for (SpiritTab<T1> tab : this.tabList)
		{
			String tabTitle = "" + counter;
			if (tabWidget.getTabTitle() != null)
			{
				tabTitle = tabWidget.getTabTitle() + " " + counter;
			}

			tab.setTabTitle(tabTitle);
			counter++;
		}

		// lastSelected neu setzen, da das Tabpanel seine Selektion verlohren
		// hat
		if (lastSelectedTab >= indexToRemove)
		{
			lastSelectedTab--;
		}
		if (lastSelectedTab == -1)
		{
			lastSelectedTab = 0;
		}

		// After the last real tab is closed, only "+" remains, so addTab() creates a fresh tab
		// with a null data object.
		if (tabList.size() == 0)
		{
			addTab();
			lastSelectedTab = 0;
		}

		this.selectTab(lastSelectedTab);

		// The subclass is told about the change with a null widget.
		this.onValueChange(null);
	}

	@Override
	public void onLanguageInitialRecieve(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties language)
	{
		changeLanguage(direction, language);
	}

	@Override
	public void onLanguageChange(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties language)
	{
		changeLanguage(direction, language);
	}

	private void changeLanguage(HasDirection.Direction direction, LanguageProperties language)
	{
		// Kept so tabs created later get the same language through changeTabWidgetLanguage.
		this.direction = direction;
		this.language = language;

		List<T1> tabWidgets = getTabWidgetList();
		for (T1 tabWidget : tabWidgets)
		{
			if (tabWidget instanceof LanguageChangeListener)
			{
				((LanguageChangeListener) tabWidget).onLanguageChange(null, direction, language);
			}
		}
	}
}
