package com.lanbelor.gwt.gui.client.widget.itemselector;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Label;

/**
 * One entry of a SpiritItemSelector list. A click selects or unselects it while it is enabled.
 */
public class SpiritItem extends Label
{
	private String label = null;
	private String value = null;
	private boolean selected = false;
	private boolean enabled = true;

	public SpiritItem(String label, String value)
	{
		super(label);
		this.label = label;
		this.value = value;
		setStyleName("itemSelectorItem");
		addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				if (enabled)
				{
					setSelected(!selected);
				}
			}
		});
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
		setStyleName("itemSelectorItemSelected", selected);
	}

	public void unselect()
	{
		setSelected(false);
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * An invalid item is dropped instead of going back to the available list; every plain item is
	 * valid.
	 */
	public boolean isValid()
	{
		return true;
	}

	public String getLabel()
	{
		return label;
	}

	public String getValue()
	{
		return value;
	}
}
