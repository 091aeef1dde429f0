package com.lanbelor.gwt.gui.client.widget.contextmenu;

import com.google.gwt.i18n.client.HasDirection;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

import java.util.Iterator;
import java.util.List;

/**
 * Sub item to add to SpiritContextItem to be added to a SpiritContextMenu to create a nested sub menu.
 * 
 * SpiritContextSubItem inherits all fields of ContextItem and then stores a SpiritContextMenu
 * to be retrieved by calling getSubMenu().
 */
public class SpiritContextSubItem extends SpiritContextItem 
{
	/**
	 * Created on the first setSubItem or addSubItem call. Until then it is null and showing or
	 * hiding is a no-op.
	 */
	private SpiritContextMenu subMenu = null;
	
	/**
	 * Default SpiritContextSubItem constructor.
	 */
	public SpiritContextSubItem()
	{
	}

	/**
	 * Creates a SpiritContextSubItem object with an iconStylename, label, and value but no data object.
	 * @param iconStylename Style name of the icon
	 * @param label Label of the Context Item
	 * @param value Value of the Context Item
	 */
	public SpiritContextSubItem(String iconStylename, String label, String value) 
	{
		super(iconStylename, label, value, null);
	}
	
	/**
	 * Creates a SpiritContextSubItem with an iconStylename, label, value, and data object.
	 * @param iconStylename Style name of the icon
	 * @param label Label of the Context Item
	 * @param value Value of the Context Item
	 * @param dataObject Data object of the Context Item
	 */
	public SpiritContextSubItem(String iconStylename, String label, String value, Object dataObject)
	{
		super(iconStylename, label, value, dataObject);
	}
	
	/**
	 * Set one or more SpiritContextItemS as sub items nested in this SpiritContextSubItem.
	 * @param contextItems List of SpiritContextItems to nest inside this SpiritContextSubItem.  Methods
	 * getSubMenu() and showSubMenu() are provided to access and show the nested items.
	 */
	public void setSubItem(List<SpiritContextItem> contextItems)
	{
		if(subMenu == null)
		{
			// An empty menu; items are appended one by one through addSubItem.
			subMenu = new SpiritContextMenu(null);
		}
		
		// The list must not be null. Items are appended to any already present, not replacing
		// them.
		Iterator<SpiritContextItem> it = contextItems.iterator();
		while(it.hasNext())
		{
			SpiritContextItem contextItem = it.next();
			addSubItem(contextItem);
		}
	}
	
	/**
	 * Add a SpiritContextItem nested inside this SpiritContextSubItem.
	 * @param contextItem SpiritContextItem to add.
	 */
	public void addSubItem(SpiritContextItem contextItem)
	{
		if(subMenu == null)
		{
			subMenu = new SpiritContextMenu(null);
		}
		
		// Null items are ignored. The parent link is set before the item joins the sub menu.
		if(contextItem != null)
		{
			contextItem.setParentItem(this);
			subMenu.addItem(contextItem);
		}
	}

	/**
	 * Return the SpiritContextMenu nested inside this SpiritContextSubItem.
	 * @return SpiritContextMenu nested in this SubItem, or null if none was created.
	 */
	public SpiritContextMenu getSubMenu()
	{
		return subMenu;
	}
	
	/**
	 * Show the sub menu item at location x, y.
	 * @param xPos X position to show sub menu at.
	 * @param yPos Y position to show sub menu at.
	 */
	public void showSubMenu(int xPos, int yPos)
	{
		if(subMenu != null)
		{
			subMenu.show(xPos, yPos);
		}
	}
	
	/**
	 * Hides the sub menu from the user if it is currently shown.
	 */
	public void hideSubMenu()
	{
		if(subMenu != null)
		{
			subMenu.hide();
		}
	}
	
	/**
	 * Catch languages changing and updating all the sub items.
	 */
	@Override
	public void onLanguageInitialRecieve(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties languageProperties)
	{
		//
		// Update sub items
		//
		super.onLanguageInitialRecieve(selectedLanguageCode, direction, languageProperties);
		// This item's own strings update first, then every row of the nested menu, which recurses
		// into deeper sub menus.
		if(getSubMenu() != null)
		{
			getSubMenu().onLanguageInitialRecieve(selectedLanguageCode, direction, languageProperties);
		}
	}
	
	/**
	 * Catch languages changing and updating all the sub items.
	 */
	@Override
	public void onLanguageChange(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties languageProperties)
	{
		//
		// Update sub items
		//
		super.onLanguageChange(selectedLanguageCode, direction, languageProperties);
		if(getSubMenu() != null)
		{
			getSubMenu().onLanguageChange(selectedLanguageCode, direction, languageProperties);
		}
	}
}
