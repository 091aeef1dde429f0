package com.lanbelor.gwt.gui.client.widget.contextmenu;

import com.google.gwt.i18n.client.HasDirection;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

/**
 * SpiritContextToggleItem is the SpiritContextItem that provides a way for a
 * context menu item to be toggleable.  The toggle item is given an initial label/value
 * combo, and then a second label/value combo is passed in for the toggle.
 * 
 * A toggleable item simply swaps the label/value combinations on click.
 */
public class SpiritContextToggleItem extends SpiritContextSubItem
{
	/**
	 * Shown in place of the label while the item is selected.
	 */
	private String toggleLabel = null;
	private String toggleValue = null;
	/**
	 * Items start unselected, so the first click reports the default label and value.
	 */
	private boolean isSelected = false;
	
	/**
	 * Default SpiritContextToggleItem constructor.
	 */
	public SpiritContextToggleItem()
	{
	}
	
	/**
	 * Creates a SpiritContextToggleItem with an iconStylename, initial label/value
	 * combination and second label/value combination as the toggle.  The dataObject will
	 * be set to null.
	 * 
	 * @param iconStylename Style name of the icon
	 * @param label Label of the Context Item
	 * @param value Value of the Context Item
	 * @param toggleLabel Label of the toggle item
	 * @param toggleValue Value of the toggle item
	 */
	public SpiritContextToggleItem(String iconStylename, String label, String value, String toggleLabel, String toggleValue)
	{
		this(iconStylename, label, value, toggleLabel, toggleValue, null);
	}
	
	/**
	 * Creates a SpiritContextToggleItem with an iconStylename, initial label/value
	 * combination and second label/value combination as the toggle.
	 * 
	 * @param iconStylename Style name of the icon
	 * @param label Label of the Context Item
	 * @param value Value of the Context Item
	 * @param toggleLabel Label of the toggle item
	 * @param toggleValue Value of the toggle item
	 * @param dataObject Data object of the Context Item
	 */
	public SpiritContextToggleItem(String iconStylename, String label, String value, String toggleLabel, String toggleValue, Object dataObject)
	{
		// Because this extends SpiritContextSubItem, a toggle item can also hold a nested menu and
		// is handled as a sub item on hover.
		super(iconStylename, label, value, dataObject);
		this.toggleLabel = toggleLabel;
		this.toggleValue = toggleValue;
	}

	/**
	 * Get the toggle item's label.
	 * @return String of the toggle item's label
	 */
	public String getToggleLabel()
	{
		return toggleLabel;
	}

	/**
	 * Get the toggle item's value.
	 * @return String of the toggle item's value.
	 */
	public String getToggleValue()
	{
		return toggleValue;
	}

	/**
	 * Returns a boolean indicating if the item is currently toggled.  True means it is
	 * in its toggled state, and false means it is in its default state.
	 * @return true if item is toggled and false otherwise.
	 */
	public boolean isSelected()
	{
		return isSelected;
	}

	/**
	 * Set toggle state
	 * @param isSelected Will set the toggle item's state as selected to the provided boolean.
	 */
	public void setIsSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}
	
	/**
	 * Catch languages changing and update the toggle label.
	 */
	@Override
	public void onLanguageInitialRecieve(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties languageProperties)
	{
		super.onLanguageInitialRecieve(selectedLanguageCode, direction, languageProperties);
		// The toggle value doubles as the language key for the toggle label. With a null toggle
		// value the label passed in is kept. The super call runs first so the default label
		// updates too.
		if(toggleValue != null)
		{
			toggleLabel = languageProperties.getString(toggleValue);
		}
	}
	
	/**
	 * Catch languages changing and update the toggle label.
	 */
	@Override
	public void onLanguageChange(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties languageProperties)
	{
		super.onLanguageChange(selectedLanguageCode, direction, languageProperties);
		// Same rule as the initial receive: the toggle label is replaced only when a toggle value
		// exists.
		if(toggleValue != null)
		{
			toggleLabel = languageProperties.getString(toggleValue);
		}
	}
}
