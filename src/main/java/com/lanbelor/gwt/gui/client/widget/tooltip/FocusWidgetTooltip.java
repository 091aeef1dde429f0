package com.lanbelor.gwt.gui.client.widget.tooltip;

import com.google.gwt.user.client.ui.FocusWidget;

/**
 * Gives a text box or button a SpiritTooltipListener, as SpiritTooltipLabel does for labels.
 */
public final class FocusWidgetTooltip
{
	private FocusWidgetTooltip()
	{
	}

	/**
	 * Sets the text of the widget's tooltip, creating and registering the listener on first use. A
	 * null text shows no tooltip.
	 */
	public static SpiritTooltipListener setTooltipText(FocusWidget widget, SpiritTooltipListener tooltip, String tooltipText)
	{
		if (tooltip == null)
		{
			tooltip = new SpiritTooltipListener(tooltipText);
			widget.addMouseOverHandler(tooltip);
			widget.addMouseOutHandler(tooltip);
			widget.addMouseMoveHandler(tooltip);
		}
		else
		{
			tooltip.setTooltipText(tooltipText);
		}
		return tooltip;
	}
}
