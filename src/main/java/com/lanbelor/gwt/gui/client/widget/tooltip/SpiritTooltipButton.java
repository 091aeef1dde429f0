package com.lanbelor.gwt.gui.client.widget.tooltip;

import com.google.gwt.user.client.ui.Button;

/**
 * Button with a tooltip (none for a null text).
 */
public class SpiritTooltipButton extends Button
{
	public SpiritTooltipButton(String text, String tooltipText)
	{
		super(text);
		FocusWidgetTooltip.setTooltipText(this, null, tooltipText);
	}
}
