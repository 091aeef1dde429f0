package com.lanbelor.gwt.gui.client.widget.textbox;

import com.google.gwt.user.client.ui.PasswordTextBox;
import com.lanbelor.gwt.gui.client.widget.tooltip.FocusWidgetTooltip;
import com.lanbelor.gwt.gui.client.widget.tooltip.SpiritTooltipListener;

/**
 * Password box with a tooltip (none for a null text).
 */
public class SpiritPasswordTextBox extends PasswordTextBox
{
	private SpiritTooltipListener tooltip = null;

	public void setTooltipText(String tooltipText)
	{
		tooltip = FocusWidgetTooltip.setTooltipText(this, tooltip, tooltipText);
	}
}
