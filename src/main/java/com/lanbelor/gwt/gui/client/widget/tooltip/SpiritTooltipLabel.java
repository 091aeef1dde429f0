/*
 * Shows a text label with a delayed popup tooltip, driven by a SpiritTooltipListener that receives
 * the label's mouse over, out and move events. The shorter constructors fall through to the
 * five-argument one with a 500 ms fade-in, a 5000 ms display time and the "tooltip" style.
 */
package com.lanbelor.gwt.gui.client.widget.tooltip;

import com.google.gwt.user.client.ui.Label;

public class SpiritTooltipLabel extends Label
{
	private SpiritTooltipListener tooltip = null;
	/**
	 * Kept so that a listener built later by setTooltipText gets the same style and timings.
	 */
	private String style = null;
	private int fadeInTime = 500;
	private int delay = 5000;

	public SpiritTooltipLabel()
	{
		this("", "");
	}

	public SpiritTooltipLabel(String labelText, String tooltipText)
	{
		this(labelText, tooltipText, 500, 5000);
	}

	public SpiritTooltipLabel(String labelText, String tooltipText, int fadeInTime, int delay)
	{
		this(labelText, tooltipText, fadeInTime, delay, "tooltip");
	}

	public SpiritTooltipLabel(String labelText, String tooltipText, int fadeInTime, int delay, String style)
	{
		setText(labelText);
		this.style = style;
		this.fadeInTime = fadeInTime;
		this.delay = delay;
		tooltip = new SpiritTooltipListener(tooltipText, fadeInTime, delay, style);

		addMouseOverHandler(tooltip);
		addMouseOutHandler(tooltip);
		addMouseMoveHandler(tooltip);
	}

	/**
	 * An existing listener gets the new text in place, which takes effect at the next mouse over;
	 * a new listener is built only if none exists.
	 */
	public void setTooltipText(String tooltip_text)
	{
		if (tooltip == null)
		{
			tooltip = new SpiritTooltipListener(tooltip_text, fadeInTime, delay, style);
			addMouseOverHandler(tooltip);
			addMouseOutHandler(tooltip);
			addMouseMoveHandler(tooltip);
		} else
		{
			tooltip.setTooltipText(tooltip_text);
		}
	}
}
