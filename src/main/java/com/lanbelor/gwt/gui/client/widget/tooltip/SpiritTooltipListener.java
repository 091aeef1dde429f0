/*
 * Shows a popup tooltip for whatever widget registers it as its mouse over, out and move handler.
 * Mouse moves record the pointer's page position. Mouse over builds a fresh popup and starts a
 * timer that shows it after the fade-in time. Mouse out cancels that timer and hides the popup,
 * which otherwise hides itself after the delay if that is positive.
 */
package com.lanbelor.gwt.gui.client.widget.tooltip;

import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.UIObject;

public class SpiritTooltipListener implements MouseOverHandler, MouseOutHandler, MouseMoveHandler
{
	private static final int DEFAULT_FADE_IN = 500;
	private static final int DEFAULT_DELAY = 5000;
	private static final String DEFAULT_TOOLTIP_STYLE = "tooltip";

	/**
	 * Replaced on every show call, so onMouseOut hides only the newest popup.
	 */
	private Tooltip tooltip;
	private Timer showTimer;
	private String tooltip_text;
	private String styleName;

	/**
	 * Both are read when a popup is built, so the setters change only later popups.
	 */
	private int fade_in_time = 0;
	private int delay = 0;

	/**
	 * Absolute page coordinates of the pointer from the last mouse move.
	 */
	private int offsetX = 0;
	private int offsetY = 0;

	public SpiritTooltipListener(String tooltip_text)
	{
		this(tooltip_text, DEFAULT_FADE_IN, DEFAULT_DELAY, DEFAULT_TOOLTIP_STYLE);
	}

	public SpiritTooltipListener(String tooltip_text, int fade_in_time)
	{
		this(tooltip_text, fade_in_time, DEFAULT_DELAY, DEFAULT_TOOLTIP_STYLE);
	}

	public SpiritTooltipListener(String tooltip_text, int fade_in_time, int delay)
	{
		this(tooltip_text, fade_in_time, delay, DEFAULT_TOOLTIP_STYLE);
	}

	public SpiritTooltipListener(String tooltip_text, int fade_in_time, int delay, String styleName)
	{
		this.fade_in_time = fade_in_time;
		this.delay = delay;
		// A null style falls back to the default style name.
		if (styleName == null)
		{
			this.styleName = DEFAULT_TOOLTIP_STYLE;
		} else
		{
			this.styleName = styleName;
		}

		setTooltipText(tooltip_text);
	}

	public void setTooltipText(String tooltip_text)
	{
		this.tooltip_text = tooltip_text;
	}

	public String getTooltipText()
	{
		return tooltip_text;
	}

	public void setFadeInTime(int milliseconds)
	{
		fade_in_time = milliseconds;
	}

	public void setDelayTime(int milliseconds)
	{
		delay = milliseconds;
	}

	/**
	 * Auto-hiding popup, because super(true) is passed. Its text is set as HTML with each newline
	 * turned into a line break.
	 */
	private class Tooltip extends PopupPanel
	{
		private int delay;

		public Tooltip(String text, int delay, String styleName)
		{
			super(true);
			this.delay = delay;

			HTML contents = new HTML("");
			contents.setHTML(text.replace("\n", "<br>"));
			add(contents);
			setStyleName(styleName);
		}

		public void show(int left, int top)
		{
			// Places the popup 10 pixels left of and below the given point. Example: a pointer at
			// 300,120 puts it at 290,130.
			setPopupPosition(left - 10, top + 10);
			show();

			Timer t = new Timer()
			{
				@Override
				public void run()
				{
					// Tooltip nach Ablauf der Anzeigedauer ausblenden
					hide();
				}
			};
			// With a delay of zero or less, the popup stays until mouse out or auto-hide.
			if (delay > 0)
			{
				t.schedule(delay);
			}
		}

		@Override
		public boolean onEventPreview(Event event)
		{
			// Hides on any mouse-out seen while the popup is shown and returns true in every case,
			// so no event is cancelled.
			int type = DOM.eventGetType(event);
			if (type == Event.ONMOUSEOUT)
			{
				hide();
				return true;
			}
			return true;
		}
	}

	@Override
	public void onMouseOver(MouseOverEvent event)
	{
		// No popup or timer is created while the text is null.
		if (tooltip_text == null)
		{
			return;
		}
		show(-1, -1);
	}

	public void show(final int left, final int top)
	{
		this.tooltip = new Tooltip(tooltip_text, delay, styleName);
		showTimer = new Timer()
		{
			@Override
			public void run()
			{
				// Ohne feste Position wird der Tooltip an der letzten Mausposition angezeigt
				if ((left != -1) && (top != -1))
				{
					tooltip.show(left, top);
				} else
				{
					tooltip.show(offsetX, offsetY);
				}
			}
		};
		showTimer.schedule(fade_in_time);
	}

	@Override
	public void onMouseOut(MouseOutEvent event)
	{
		if (tooltip != null)
		{
			// A popup still waiting for its fade-in is not shown any more.
			showTimer.cancel();
			tooltip.hide();
			tooltip.setVisible(false);
		}
	}

	public void onMouseMove(MouseMoveEvent event)
	{
		// Event coordinates are relative to the source widget, so its absolute offset is added;
		// the source must be a UIObject for the cast.
		offsetX = event.getX() + ((UIObject) event.getSource()).getAbsoluteLeft();
		offsetY = event.getY() + ((UIObject) event.getSource()).getAbsoluteTop();
	}
}
