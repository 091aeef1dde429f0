package com.lanbelor.gwt.gui.client.widget.listbox;

/**
 * One option of a SpiritListBox: the text shown, the option value and a business object.
 */
public class SpiritListBoxItem
{
	private String label = null;
	private String value = null;
	private Object object = null;

	public SpiritListBoxItem(String label, String value, Object object)
	{
		this.label = label;
		this.value = value;
		this.object = object;
	}

	public String getLabel()
	{
		return label;
	}

	public String getValue()
	{
		return value;
	}

	public Object getObject()
	{
		return object;
	}
}
