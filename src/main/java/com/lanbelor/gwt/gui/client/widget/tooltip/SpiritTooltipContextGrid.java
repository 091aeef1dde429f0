/*
 * Wraps a Grid with a hover tooltip and an optional popup menu that opens at the pointer. The
 * constructor sends mouse over, out and move events to a SpiritTooltipListener, and also registers
 * the grid itself for move, mouse-down and context-menu events. onMouseMove records the pointer
 * offset that showContextMenu later uses. A menu given to addSpiritContextMenu opens on the
 * browser's context-menu event or, for another chosen button, on mouse down. getBestX clamps its
 * left edge so it starts at least 100 pixels short of the right edge.
 */
package com.lanbelor.gwt.gui.client.widget.tooltip;

import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.ContextMenuEvent;
import com.google.gwt.event.dom.client.ContextMenuHandler;
import com.google.gwt.event.dom.client.DoubleClickEvent;
import com.google.gwt.event.dom.client.DoubleClickHandler;
import com.google.gwt.event.dom.client.HasContextMenuHandlers;
import com.google.gwt.event.dom.client.HasDoubleClickHandlers;
import com.google.gwt.event.dom.client.HasMouseDownHandlers;
import com.google.gwt.event.dom.client.HasMouseMoveHandlers;
import com.google.gwt.event.dom.client.HasMouseOutHandlers;
import com.google.gwt.event.dom.client.HasMouseOverHandlers;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.gui.client.widget.contextmenu.SpiritContextMenu;

/**
 * Diese Klasse stellt ein Tooltip bzw. eine ContextMenu-Handler für ein Grid zur Verfügung.
 * 
 */
public class SpiritTooltipContextGrid extends Grid implements HasMouseOverHandlers, HasMouseOutHandlers, HasMouseMoveHandlers, HasDoubleClickHandlers, HasMouseDownHandlers,
		HasContextMenuHandlers, MouseMoveHandler, MouseDownHandler, ContextMenuHandler
{
	private SpiritTooltipListener tooltip = null;
	private SpiritContextMenu menu = null;

	// Variable um die Position in einem Widget zu rekognoszieren. So kann das
	// ContextMenu direkt an dieser Stelle aufgehen.
	private int x = 0;
	/**
	 * Together with x, this is the pointer offset relative to the grid from the last mouse move.
	 * Both start at 0, so a menu opened before any move appears at the grid's top-left corner.
	 */
	private int y = 0;

	/**
	 * Native button that opens the menu on mouse down. Outside the Opera branch, the default right
	 * button is left to onContextMenu.
	 */
	private int usedMouseEvent = NativeEvent.BUTTON_RIGHT;

	/**
	 * When true, the menu opens just below the grid's bottom edge instead of at the pointer's
	 * height.
	 */
	private boolean aligneMenuYToContextGrid = false;

	/**
	 * Time in milliseconds of the last menu close. It is recorded only when a non-right button was
	 * chosen.
	 */
	private long closeTime = 0;

	public SpiritTooltipContextGrid(String tooltipText)
	{
		this(1, 1, tooltipText);
	}

	public SpiritTooltipContextGrid(int rows, int columns, String tooltipText)
	{
		super(rows, columns);
		tooltip = new SpiritTooltipListener(tooltipText);
		addMouseOverHandler(tooltip);
		addMouseOutHandler(tooltip);
		addMouseMoveHandler(tooltip);
		sinkEvents(Event.ONCONTEXTMENU | Event.ONDBLCLICK | Event.ONMOUSEDOWN | Event.ONMOUSEUP);
		addMouseMoveHandler(this);
		addMouseDownHandler(this);
		addContextMenuHandler(this);
	}

	public void setTooltipText(String tooltipText)
	{
		tooltip.setTooltipText(tooltipText);
	}

	public String getTooltipText()
	{
		return tooltip.getTooltipText();
	}

	public void setFadeInTime(int milliseconds)
	{
		tooltip.setFadeInTime(milliseconds);
	}

	@Override
	public HandlerRegistration addMouseOverHandler(MouseOverHandler handler)
	{
		return this.addDomHandler(handler, MouseOverEvent.getType());
	}

	@Override
	public HandlerRegistration addMouseOutHandler(MouseOutHandler handler)
	{
		return this.addDomHandler(handler, MouseOutEvent.getType());
	}

	@Override
	public HandlerRegistration addMouseMoveHandler(MouseMoveHandler handler)
	{
		return this.addDomHandler(handler, MouseMoveEvent.getType());
	}

	/**
	 * Leaves the trigger button as it was, so a menu set here after the two-argument form still
	 * opens on that earlier button.
	 */
	public void addSpiritContextMenu(SpiritContextMenu menu)
	{
		this.menu = menu;
	}

	public void addSpiritContextMenu(SpiritContextMenu menu, int usedMouseEvent)
	{
		this.usedMouseEvent = usedMouseEvent;
		this.menu = menu;

		// Remember when the menu was closed, so the closing click does not reopen it
		if (usedMouseEvent != NativeEvent.BUTTON_RIGHT)
		{
			this.menu.addCloseHandler(new CloseHandler<PopupPanel>()
			{
				@Override
				public void onClose(CloseEvent<PopupPanel> event)
				{
					closeTime = System.currentTimeMillis();
				}
			});
		}
	}

	@Override
	public HandlerRegistration addDoubleClickHandler(DoubleClickHandler handler)
	{
		return addDomHandler(handler, DoubleClickEvent.getType());
	}

	@Override
	public void onMouseMove(MouseMoveEvent event)
	{
		x = event.getX();
		y = event.getY();
	}

	@Override
	public HandlerRegistration addMouseDownHandler(MouseDownHandler handler)
	{
		return addDomHandler(handler, MouseDownEvent.getType());
	}

	@Override
	public void onMouseDown(MouseDownEvent event)
	{
		if (menu == null)
		{
			return;
		}

		// Only the configured button counts; any other press falls through with no effect.
		if (event.getNativeButton() == usedMouseEvent)
		{
			// The user agent is matched case-insensitively. In this branch the chosen button opens
			// the menu on mouse down even when it is the right button, after the focused element
			// is blurred.
			if (getBrowserName().toLowerCase().contains("opera"))
			{
				event.preventDefault();
				event.stopPropagation();

				focusWorkaround();
				showContextMenu();
				DOM.setCapture(menu.getElement());
				DOM.releaseCapture(menu.getElement());
			} else
			{
				// In other browsers the right button is handled by onContextMenu, so mouse down
				// opens the menu only for other buttons.
				if (usedMouseEvent != NativeEvent.BUTTON_RIGHT)
				{
					// Ignore the click that has just closed the menu
					if ((System.currentTimeMillis() - closeTime) < 100)
					{
						return;
					}

					event.preventDefault();
					event.stopPropagation();

					showContextMenu();
					DOM.setCapture(menu.getElement());
					DOM.releaseCapture(menu.getElement());
				}
			}
		}
	}

	@Override
	public HandlerRegistration addContextMenuHandler(ContextMenuHandler handler)
	{
		return this.addDomHandler(handler, ContextMenuEvent.getType());
	}

	@Override
	public void onContextMenu(ContextMenuEvent event)
	{
		if (menu == null)
		{
			return;
		}

		// Suppresses the browser's own menu and keeps the event from reaching enclosing widgets.
		event.preventDefault();
		event.stopPropagation();

		showContextMenu();
	}

	private void showContextMenu()
	{
		// Example: a pointer at y 30 on a grid whose top is 200 opens the menu at 230. With
		// aligning on and a 40 pixel high grid, it opens at 240.
		menu.show(getBestX(this), (!aligneMenuYToContextGrid ? y + this.getAbsoluteTop() : this.getAbsoluteTop() + this.getOffsetHeight()));
	}

	/**
	 * Walks up the parent chain from w. The first Frame found caps the position at its width minus
	 * 100, and a widget with no parent caps it at the window's client width minus 100. Example: x
	 * 50 on a grid at left 900 in a 1000 pixel window gives 950, which is clamped to 900.
	 */
	private int getBestX(Widget w)
	{
		if (w instanceof Frame)
		{
			int nx = x + this.getAbsoluteLeft();
			if (nx > (w.getOffsetWidth() - 100))
			{
				return w.getOffsetWidth() - 100;
			} else
			{
				return nx;
			}
		} else if (w.getParent() == null)
		{
			int nx = x + this.getAbsoluteLeft();
			if (nx > (Window.getClientWidth() - 100))
			{
				return Window.getClientWidth() - 100;
			} else
			{
				return nx;
			}
		} else
		{
			return getBestX(w.getParent());
		}
	}

	public boolean isAligneYToContextGrid()
	{
		return aligneMenuYToContextGrid;
	}

	public void setAligneMenuYToContextGrid(boolean aligneMenuYToContextGrid)
	{
		this.aligneMenuYToContextGrid = aligneMenuYToContextGrid;
	}

	/**
	 * Reads the browser's user agent string through JSNI.
	 */
	private native static String getBrowserName() /*-{
		return navigator.userAgent;
	}-*/;

	/**
	 * Blurs whichever element holds focus in the host window; the returned true is not used.
	 */
	private native static boolean focusWorkaround() /*-{
		if ($wnd.document.activeElement)
		{
			$wnd.document.activeElement.blur();
		}

		return true;
	}-*/;
}
