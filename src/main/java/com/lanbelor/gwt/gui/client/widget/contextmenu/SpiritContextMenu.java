/*
 * Builds a popup menu whose rows are ContextLabel widgets in a one-column Grid, one item per row,
 * with a separator drawn as a style on the row above it. Hovering a row highlights it; hovering a
 * sub item also opens that item's nested menu beside this one and closes any other open one.
 * Clicking a row notifies selection listeners first, then menu listeners, and flips toggle items.
 * Listener registration recurses only into nested menus that exist at that moment, so listeners
 * should be added after the items. Language changes pass from the menu to each row, then to its
 * item.
 */
package com.lanbelor.gwt.gui.client.widget.contextmenu;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasMouseOutHandlers;
import com.google.gwt.event.dom.client.HasMouseOverHandlers;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.client.listener.LanguageChangeListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * SpiritContextMenu is a widget for a clickable right click context menu.  A context
 * menu is re-useable on it's own, or as a submenu to a parent SpiritContextMenu.
 * 
 * When creating a SpiritContextMenu as a sub item of another SpiritContextMenu, run
 * getSubMenu() from SpiritContextSubItem and add SpiritContextMenuListener and
 * SpiritContextSelectionListener to a SpiritContextMenu and it will set itself as the listener
 * for all the sub menu items.
 */
public class SpiritContextMenu extends PopupPanel implements LanguageChangeListener
{
	/**
	 * Single-column grid holding one ContextLabel per item; every cell written by addItem holds a
	 * ContextLabel, which the casts elsewhere rely on.
	 */
	private Grid context = null;
	/**
	 * Counts rows added as items; separators only restyle an existing row and are not counted.
	 */
	private int menuItemCount = 0;
	/**
	 * Row whose nested menu was last opened by hover; hovering or leaving another row uses it to
	 * close that menu.
	 */
	private ContextLabel activeSubMenu = null;
	private List<SpiritContextMenuListener> contextMenuListeners = new ArrayList<SpiritContextMenuListener>();
	private List<SpiritContextSelectionListener> contextSelectionListeners = new ArrayList<SpiritContextSelectionListener>();

	/**
	 * SpiritContextMenu constructor.
	 * @param contextItems List of contextItems that make up the Context Menu.
	 */
	public SpiritContextMenu(List<SpiritContextItem> contextItems)
	{
		// Auto-hide popup, so a click outside the menu closes it.
		super(true);
		// Starts empty; addItem grows it one row at a time.
		context = new Grid(0, 0);
		
		if(contextItems != null)
		{
			Iterator<SpiritContextItem> it = contextItems.iterator();
			while(it.hasNext())
			{
				SpiritContextItem contextItem = it.next();
				// An item with icon, label, value and widget all null is a separator marker; the
				// constructor applies it only when more items follow, so a trailing marker is
				// dropped, e.g. [A, blank, B, blank] styles A as separated and ignores the last
				// blank.
				if(contextItem.getIconStylename() == null && contextItem.getLabel() == null && contextItem.getValue() == null && contextItem.getWidget() == null )
				{
					if(it.hasNext())
					{
						// Add a separator
						addSeparator();
					}
				}
				else
				{
					addItem(contextItem);
				}
			}
		}
		
		// The grid becomes the popup's only widget, which changeLanguage later fetches back
		// through getWidget.
		add(context);
		setStyleName("contextMenu");
	}
	
	/**
	 * Override hide method to close SubMenu
	 */
	public void hide()
	{
		// Closing nested menus after hiding makes hide cascade, since hideSubMenu calls hide on
		// each nested menu in turn.
		super.hide();
		closeSubMenu();
	}
	
	/**
	 * Add SpiritContextItem to SpiritContextMenu.
	 * @param contextItem SpiritContextItem to add
	 */
	public void addItem(SpiritContextItem contextItem)
	{
		// Unlike the constructor, a blank item here always becomes a separator, even as the last
		// item.
		if(contextItem.getIconStylename() == null && contextItem.getLabel() == null && contextItem.getValue() == null && contextItem.getWidget() == null)
		{
			addSeparator();
		}
		else
		{
			// The old row count is the new row's index, e.g. with 2 rows the grid grows to 3 and
			// the label goes in row 2 with rowIndex 2.
			int rows = context.getRowCount();
			context.resize(rows + 1, 1);
			context.resize(context.getRowCount(), 1);
			ContextLabel label = new ContextLabel(rows, contextItem);
			context.setWidget(rows, 0, label);
			// Full width lets the hover highlight span the whole row.
			context.getCellFormatter().setWidth(rows, 0, "100%");
			menuItemCount++;
		}
	}
	
	/**
	 * Return the number of Menu Items in the Menu Grid, not counting separators.
	 * @return Number of Menu Items (excludes separators)
	 */
	public int getMenuItemCount()
	{
		return menuItemCount;
	}
	
	private void addSeparator()
	{
		int rows = context.getRowCount();
		// Styles the last existing row, so the separator shows below the item added before it. A
		// separator before the first item has no row to style and is dropped.
		if(rows > 0)
		{
			context.getCellFormatter().setStyleName(rows - 1, 0, "contextSeparator");
		}
	}
	
	/**
	 * Add SpiritContextMenuListener to Menu.  Used to get notification when an item in the
	 * menu is clicked.  This listener will be added to all sub menu items.
	 * @param listener SpiritContextMenuListener to add
	 */
	public void addSpiritContextMenuListener(SpiritContextMenuListener listener)
	{
		// Null listeners are ignored, so nothing null enters the list or the nested menus.
		if(listener == null)
		{
			return;
		}
		
		contextMenuListeners.add(listener);
		
		int rows = context.getRowCount();
		for(int i = 0; i < rows; i++)
		{
			ContextLabel cl = (ContextLabel)context.getWidget(i, 0);
			
			if((cl != null) && (cl.getContextItem() instanceof SpiritContextSubItem))
			{
				// Recursing gives every existing nested menu, at any depth, the same listener.
				SpiritContextMenu subMenu = ((SpiritContextSubItem)cl.getContextItem()).getSubMenu();
				if(subMenu != null)
				{
					subMenu.addSpiritContextMenuListener(listener);
				}
			}
		}
	}
	
	/**
	 * Remove ContextMenuListener from SpiritContextMenu and all sub menu items.
	 * @param listener SpiritContextMenuListener to remove
	 */
	public void removeSpiritContextMenuListener(SpiritContextMenuListener listener)
	{
		if(listener == null)
		{
			return;
		}

		// Removes one occurrence per call; a listener added twice needs two removals.
		contextMenuListeners.remove(listener);
		
		int rows = context.getRowCount();
		for(int i = 0; i < rows; i++)
		{
			ContextLabel cl = (ContextLabel)context.getWidget(i, 0);
			
			if((cl != null) && (cl.getContextItem() instanceof SpiritContextSubItem))
			{
				SpiritContextMenu subMenu = ((SpiritContextSubItem)cl.getContextItem()).getSubMenu();
				if(subMenu != null)
				{
					subMenu.removeSpiritContextMenuListener(listener);
				}
			}
		}
	}
	
	/**
	 * Add SpiritContextSelectionListener that will get called when an item is slected in the menu,
	 * but before the item handler is called.
	 * @param listener SpiritContextSelectionListener to add
	 */
	public void addSpiritContextSelectionListener(SpiritContextSelectionListener listener)
	{
		if(listener == null)
		{
			return;
		}
		
		// These listeners run on click before any SpiritContextMenuListener.
		contextSelectionListeners.add(listener);
		
		int rows = context.getRowCount();
		for(int i = 0; i < rows; i++)
		{
			ContextLabel cl = (ContextLabel)context.getWidget(i, 0);
			
			if((cl != null) && (cl.getContextItem() instanceof SpiritContextSubItem))
			{
				SpiritContextMenu subMenu = ((SpiritContextSubItem)cl.getContextItem()).getSubMenu();
				if(subMenu != null)
				{
					subMenu.addSpiritContextSelectionListener(listener);
				}
			}
		}
	}
	
	/**
	 * Remove SpiritContextSelectionListener from menu and all sub menu items.
	 * @param listener SpiritContextSelectionListener to remove
	 */
	public void removeSpiritContextSelectionListener(SpiritContextSelectionListener listener)
	{
		if(listener == null)
		{
			return;
		}

		contextSelectionListeners.remove(listener);
		
		int rows = context.getRowCount();
		for(int i = 0; i < rows; i++)
		{
			ContextLabel cl = (ContextLabel)context.getWidget(i, 0);
			
			if((cl != null) && (cl.getContextItem() instanceof SpiritContextSubItem))
			{
				SpiritContextMenu subMenu = ((SpiritContextSubItem)cl.getContextItem()).getSubMenu();
				if(subMenu != null)
				{
					subMenu.removeSpiritContextSelectionListener(listener);
				}
			}
		}
	}

	/**
	 * One-cell grid wrapping either a text label or the item's own widget; it keeps its row index
	 * so its handlers can style its cell in the parent grid.
	 */
	private class ContextLabel extends Grid implements HasMouseOverHandlers, HasMouseOutHandlers, MouseOverHandler, MouseOutHandler, LanguageChangeListener
	{
		private Label label = new Label();
		private int rowIndex = -1;
		private String value = null;
		private SpiritContextItem contextItem = null;
		
		public ContextLabel(int rowIndex, SpiritContextItem contextItem)
		{
			super(1, 1);
			setCellPadding(0);
			setCellSpacing(0);
			
			this.rowIndex = rowIndex;
			this.value = contextItem.getValue();
			this.contextItem = contextItem;
			
			// The element id is the item's value, or the toggle value when a toggle item starts
			// selected; clicks do not change it afterwards.
			getElement().setId(value);
			// A toggle item shows its toggle label when selected and its plain label otherwise,
			// falling back to the item's widget when that label is null.
			if(contextItem instanceof SpiritContextToggleItem)
			{
				if(((SpiritContextToggleItem)contextItem).isSelected())
				{
					getElement().setId(((SpiritContextToggleItem)contextItem).getToggleValue());
					if(((SpiritContextToggleItem)contextItem).getToggleLabel() != null)
					{
						addContextLabel(((SpiritContextToggleItem)contextItem).getToggleLabel());
					}
					else
					{
						setWidget(0, 0, contextItem.getWidget());
					}
				}
				else
				{
					if(contextItem.getLabel() != null)
					{
						addContextLabel(contextItem.getLabel());
					}
					else
					{
						setWidget(0, 0, contextItem.getWidget());
					}
				}
			}
			else
			{
				// A plain item prefers its label over its widget; with both null, e.g. an
				// icon-only item, the cell stays empty.
				if(contextItem.getLabel() != null)
				{
					addContextLabel(contextItem.getLabel());
				}
				else if(contextItem.getWidget() != null)
				{
					setWidget(0, 0, contextItem.getWidget());
				}
			}
			
			if(contextItem instanceof SpiritContextSubItem)
			{
				addMouseOverHandler(new MouseOverHandler()
				{
					public void onMouseOver(MouseOverEvent event)
					{
						// If another row's nested menu is open, its highlight is removed and its
						// menu hidden before this one opens.
						if((activeSubMenu != null) && (!activeSubMenu.equals(ContextLabel.this)))
						{
							context.getCellFormatter().removeStyleName(activeSubMenu.getGridRow(), 0, "contextSelect");
							((SpiritContextSubItem)activeSubMenu.getContextItem()).hideSubMenu();
						}
						
						ContextLabel cl = (ContextLabel)event.getSource();						
						context.getCellFormatter().addStyleName(cl.getGridRow(), 0, "contextSelect");
						
						// Open the sub menu next to this menu, aligned with the hovered row
						int x = getPopupLeft() + SpiritContextMenu.this.getOffsetWidth() - 7;
						// The nested menu overlaps this one by 7 pixels and assumes 23-pixel rows,
						// e.g. row 2 of a menu at top 100 opens at y 146.
						int y = getPopupTop() + (rowIndex * 23);
						((SpiritContextSubItem)contextItem).showSubMenu(x, y);
						
						// Recording this row lets the next hover or mouse-out on a different row
						// close its menu.
						activeSubMenu = ContextLabel.this;
					}
				});
			}
			else
			{
				addMouseOverHandler(new MouseOverHandler()
				{
					public void onMouseOver(MouseOverEvent event)
					{
						ContextLabel cl = (ContextLabel)event.getSource();						
						context.getCellFormatter().addStyleName(cl.getGridRow(), 0, "contextSelect");
						
						// Hovering a plain row closes every nested menu in this menu.
						if(activeSubMenu != null)
						{
							closeSubMenu();
							activeSubMenu = null;
						}
					}
				});
			}
			
			if(contextItem instanceof SpiritContextSubItem)
			{
				addMouseOutHandler(new MouseOutHandler()
				{
					public void onMouseOut(MouseOutEvent event)
					{
						// Leaving the row whose menu is open does nothing, so the highlight and
						// menu stay while the pointer moves into the nested menu; otherwise this
						// row loses its highlight and the other row's menu is hidden.
						if((activeSubMenu != null) && (!activeSubMenu.equals(ContextLabel.this)))
						{
							ContextLabel cl = (ContextLabel)event.getSource();
							context.getCellFormatter().removeStyleName(cl.getGridRow(), 0, "contextSelect");
							((SpiritContextSubItem)activeSubMenu.getContextItem()).hideSubMenu();
						}
					}
				});
			}
			else
			{
				addMouseOutHandler(new MouseOutHandler()
				{
					public void onMouseOut(MouseOutEvent event)
					{
						// Leaving a plain row clears its highlight and closes all nested menus.
						ContextLabel cl = (ContextLabel)event.getSource();
						context.getCellFormatter().removeStyleName(cl.getGridRow(), 0, "contextSelect");
						
						if(activeSubMenu != null)
						{
							closeSubMenu();
							activeSubMenu = null;
						}
					}
				});
			}
			
			addClickHandler(new ClickHandler()
			{
				public void onClick(ClickEvent event)
				{
					// Selection listeners run before any menu listener sees the click.
					if(contextSelectionListeners != null)
					{
						for(SpiritContextSelectionListener contextSelectionListener : contextSelectionListeners)
						{
							contextSelectionListener.beforeContextItemSelect();
						}
					}
					
					ContextLabel cl = (ContextLabel)event.getSource();					
					context.getCellFormatter().removeStyleName(cl.getGridRow(), 0, "contextSelect");
					
					// Listeners receive the state being left, then the state flips and the text
					// follows, e.g. label "Show" with toggle label "Hide": the first click reports
					// the item labelled Show and switches the text to Hide, the second reports a
					// new item built from the toggle label and value.
					if(cl.getContextItem() instanceof SpiritContextToggleItem)
					{
						SpiritContextToggleItem toggleItem = (SpiritContextToggleItem)cl.getContextItem();
						if(toggleItem.isSelected())
						{
							for(int i = 0; i < contextMenuListeners.size(); i++)
							{
								// A fresh SpiritContextItem is built from the icon, toggle label
								// and toggle value, so listeners get a plain item rather than the
								// toggle item.
								contextMenuListeners.get(i).onContextItemSelect(new SpiritContextItem(toggleItem.getIconStylename(), toggleItem.getToggleLabel(), toggleItem.getToggleValue()));
							}
						}
						else
						{
							for(int i = 0; i < contextMenuListeners.size(); i++)
							{
								contextMenuListeners.get(i).onContextItemSelect(cl.getContextItem());
							}
						}
						toggleItem.setIsSelected(!toggleItem.isSelected());
						if(toggleItem.isSelected())
						{
							label.setText(toggleItem.getToggleLabel());
						}
						else
						{
							label.setText(toggleItem.getLabel());
						}
					}
					else
					{
						for(int i = 0; i < contextMenuListeners.size(); i++)
						{
							contextMenuListeners.get(i).onContextItemSelect(cl.getContextItem());
						}
					}
				}
			});
		}
		
		private void addContextLabel(String contextLabel)
		{
			// Shared by every text row so they all carry the contextLabel style.
			label.setText(contextLabel);
			label.setStyleName("contextLabel");
			setWidget(0, 0, label);
		}
		
		public HandlerRegistration addMouseOverHandler(MouseOverHandler handler)
		{
			// addDomHandler lets this Grid receive mouse-over DOM events, which the constructor's
			// handlers rely on.
			return addDomHandler(handler, MouseOverEvent.getType());
		}
		
		public HandlerRegistration addMouseOutHandler(MouseOutHandler handler)
		{
			return addDomHandler(handler, MouseOutEvent.getType());
		}
		
		/**
		 * The hover work happens in the handlers registered in the constructor; these empty
		 * methods only satisfy the handler interfaces.
		 */
		public void onMouseOver(MouseOverEvent event)
		{
		}
		
		public void onMouseOut(MouseOutEvent event)
		{
		}
		
		public int getGridRow()
		{
			return rowIndex;
		}
		
		public SpiritContextItem getContextItem()
		{
			return contextItem;
		}

		public void onLanguageChange(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties languageProperties)
		{
			// The item refreshes its own text first; for sub items this also recurses into the
			// nested menu.
			contextItem.onLanguageChange(selectedLanguageCode, direction, languageProperties);
			// The plain label is set first and replaced by the toggle label when a toggle item is
			// selected.
			label.setText(contextItem.getLabel());
			
			if(contextItem instanceof SpiritContextToggleItem)
			{
				if(((SpiritContextToggleItem)contextItem).isSelected())
				{
					label.setText(((SpiritContextToggleItem)contextItem).getToggleLabel());
				}
			}
		}

		@Override
		public void onLanguageInitialRecieve(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties languageProperties)
		{
			// The initial language is applied through the item's onLanguageChange, not its
			// initial-receive method.
			getContextItem().onLanguageChange(selectedLanguageCode, direction, languageProperties);
			label.setText(contextItem.getLabel());
			
			if(contextItem instanceof SpiritContextToggleItem)
			{
				if(((SpiritContextToggleItem)contextItem).isSelected())
				{
					label.setText(((SpiritContextToggleItem)contextItem).getToggleLabel());
				}
			}
		}
	}
	
	/**
	 * Method to show context menu at location at x,y.
	 * @param xPos X position to show menu at.
	 * @param yPos Y position to show menu at.
	 */
	public void show(int xPos, int yPos)
	{
		// The position is set before showing, so the popup appears at once at the given point.
		setPopupPosition(xPos, yPos);
		show();
	}
	
	private void closeSubMenu()
	{
		// Every sub item row is unhighlighted and its menu hidden, whichever was open;
		// activeSubMenu is left as is, and the plain-row handlers clear it themselves.
		int contextRows = context.getRowCount();
		for(int i = 0; i < contextRows; i++)
		{
			ContextLabel cl = (ContextLabel)context.getWidget(i, 0);
			SpiritContextItem ci = cl.getContextItem();
			if(ci instanceof SpiritContextSubItem)
			{
				context.getCellFormatter().removeStyleName(cl.getGridRow(), 0, "contextSelect");
				((SpiritContextSubItem)ci).hideSubMenu();
			}
		}
	}

	@Override
	public void onLanguageChange(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties languageProperties)
	{
		// Both language callbacks share changeLanguage, so the first language and later changes
		// update rows the same way.
		changeLanguage(selectedLanguageCode, direction, languageProperties);
	}

	/**
	 * Sets the language to the current selected language.
	 */
	@Override
	public void onLanguageInitialRecieve(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties languageProperties)
	{
		changeLanguage(selectedLanguageCode, direction, languageProperties);
	}
	
	public void changeLanguage(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties languageProperties)
	{
		// The popup's widget is the grid added in the constructor; the null check covers a popup
		// with no widget.
		Grid grid = (Grid)getWidget();
		if(grid != null)
		{
			for(int i = 0; i < grid.getRowCount(); i++)
			{
				// Each row forwards the change to its item; nested menus are reached through their
				// sub items, not from here.
				ContextLabel cl = (ContextLabel)grid.getWidget(i, 0);
				if(cl != null)
				{
					cl.onLanguageChange(selectedLanguageCode, direction, languageProperties);
				}
			}
		}
	}
}
