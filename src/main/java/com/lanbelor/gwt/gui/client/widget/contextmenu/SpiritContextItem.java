package com.lanbelor.gwt.gui.client.widget.contextmenu;

import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.client.listener.LanguageChangeListener;

/**
 * One entry of a SpiritContextMenu. An item with no icon, label, value and widget is a separator.
 * The value doubles as the language key of the label.
 */
public class SpiritContextItem implements LanguageChangeListener
{
	private String iconStylename = null;
	private String label = null;
	private String value = null;
	private Object dataObject = null;
	private SpiritContextItem parentItem = null;

	/**
	 * A separator.
	 */
	public SpiritContextItem()
	{
	}

	public SpiritContextItem(String iconStylename, String label, String value)
	{
		this(iconStylename, label, value, null);
	}

	public SpiritContextItem(String iconStylename, String label, String value, Object dataObject)
	{
		this.iconStylename = iconStylename;
		this.label = label;
		this.value = value;
		this.dataObject = dataObject;
	}

	public String getIconStylename()
	{
		return iconStylename;
	}

	public String getLabel()
	{
		return label;
	}

	public String getValue()
	{
		return value;
	}

	/**
	 * Plain items show their label; a subclass may show a widget instead.
	 */
	public Widget getWidget()
	{
		return null;
	}

	public void setParentItem(SpiritContextItem parentItem)
	{
		this.parentItem = parentItem;
	}

	@Override
	public void onLanguageChange(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties languageProperties)
	{
		if (value != null)
		{
			label = languageProperties.getString(value);
		}
	}

	@Override
	public void onLanguageInitialRecieve(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties languageProperties)
	{
		onLanguageChange(selectedLanguageCode, direction, languageProperties);
	}
}
