/*
 * Text box whose tooltip listener is made once and then reused.
 */
package com.lanbelor.gwt.gui.client.widget.tooltip;

import com.google.gwt.user.client.ui.TextBox;

/**
 * Text box with a tooltip.
 */
public class SpiritTooltipTextBox extends TextBox
{
	private SpiritTooltipListener tooltip = null;

	public SpiritTooltipTextBox(String text, String tooltipText)
	{
		setText(text);
		setTooltipText(tooltipText);
	}

	public void setTooltipText(String tooltipText)
	{
		// Storing the returned listener keeps later calls from adding duplicate mouse handlers.
		tooltip = FocusWidgetTooltip.setTooltipText(this, tooltip, tooltipText);
	}
}
