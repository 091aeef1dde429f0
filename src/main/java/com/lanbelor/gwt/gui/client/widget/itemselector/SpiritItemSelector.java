package com.lanbelor.gwt.gui.client.widget.itemselector;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Two-list selector: each item is a widget in column 0 of fromList or toList, while fromFilterData
 * and toFilterData hold the full sets that the filters rebuild from.
 */
public class SpiritItemSelector extends Grid
{
    private TextBox     fromFilter      = null;
    private Collection<SpiritItem> fromFilterData  = null;

    private Grid        fromList        = null;
    private MyScrollPanel  scrollPanelFrom = null;

    private TextBox     toFilter        = null;
    // Starts empty like the to list, so the to filter works before setToData is called.
    private Collection<SpiritItem> toFilterData    = new ArrayList<SpiritItem>();
    
    private Grid        toList          = null;
    private MyScrollPanel  scrollPanelTo   = null;

    private boolean     enabled         = true;

    private List<SpiritItemSelectorListener> listeners = new ArrayList<SpiritItemSelectorListener>();

    /**
     * Constructor with no search filter
     */
    public SpiritItemSelector()
    {
        this(false);
    }

    /**
     * Constructor which can have search filters above the lists
     * 
     * @param isFilterable
     *            if true, search filters above the "from"- and "to"-lists will be shown
     */
    public SpiritItemSelector(boolean isFilterable)
    {
        // One row holds from list, navigation and to list; a filter row is added above them when
        // filterable.
        super(1, 3);
        if(isFilterable)
        {
            resize(2, 3);
        }
        
        // From filter and data
        fromFilter = new TextBox();
        fromFilter.addClickHandler(new ClickHandler()
        {
            // Clicking clears the filter; text of fewer than two characters reloads the whole from
            // data.
            public void onClick(ClickEvent event)
            {
                // Reset text
                fromFilter.setText("");
                // Filter data
                filterFrom(fromFilter.getText());
            }
        });
        fromFilter.addKeyUpHandler(new KeyUpHandler()
        {
            public void onKeyUp(KeyUpEvent event)
            {
                // Filter data
                filterFrom(fromFilter.getText());
            }
        });

        // Starts with no rows; rows are added later by resize.
        fromList = new Grid(0, 0);
        fromList.setWidth("100%");

        scrollPanelFrom = new MyScrollPanel(fromList);
        scrollPanelFrom.setStyleName("itemSelectorList");
        scrollPanelFrom.setHeight("100%");

        // To filter and data
        toFilter = new TextBox();
        toFilter.addClickHandler(new ClickHandler()
        {
            // Clicking clears the filter; text of fewer than two characters reloads the whole to
            // data.
            public void onClick(ClickEvent event)
            {
                // Reset text
                toFilter.setText("");
                // Filter data
                filterTo(toFilter.getText());
            }
        });
        toFilter.addKeyUpHandler(new KeyUpHandler()
        {
            public void onKeyUp(KeyUpEvent event)
            {
                // Filter data
                filterTo(toFilter.getText());
            }
        });

        toList = new Grid(0, 0);
        toList.setWidth("100%");

        scrollPanelTo = new MyScrollPanel(toList);
        scrollPanelTo.setStyleName("itemSelectorList");
        scrollPanelTo.setHeight("100%");

        // Layout
        int row = 0;
        
        if(isFilterable)
        {
            Grid search = getButtonGrid();
            search.setStyleName("itemSelectorSearch");
            
            setWidget(0, 0, fromFilter);
            setWidget(0, 1, search); 
            setWidget(0, 2, toFilter);
            
            getCellFormatter().setHorizontalAlignment(0, 1, HasHorizontalAlignment.ALIGN_CENTER);
            
            row += 1;
        }
        
        setWidget(row, 0, scrollPanelFrom);
        setWidget(row, 1, createNavigationGrid());
        setWidget(row, 2, scrollPanelTo);

        getCellFormatter().setWidth(row, 0, "50%");
        // The navigation column keeps a fixed width while the two lists share the rest.
        getCellFormatter().setWidth(row, 1, "30px");
        getCellFormatter().setWidth(row, 2, "50%");

        getCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_CENTER);
    }

    public void setFromWidth(String width)
    {
        fromFilter.setWidth(width);
        fromList.setWidth(width);
        scrollPanelFrom.setWidth(width);
        // The last row is the list row: row 0 without filters, row 1 with them.
        getCellFormatter().setWidth(getRowCount()-1, 0, width);
    }

    public void setToWidth(String width)
    {
        toFilter.setWidth(width);
        toList.setWidth(width);
        scrollPanelTo.setWidth(width);
        getCellFormatter().setWidth(getRowCount()-1, 2, width);
    }
    
    @Override
    public void setHeight(String height)
    {
        super.setHeight(height);
        
        getCellFormatter().setHeight(getRowCount()-1, 0, height);
        getCellFormatter().setHeight(getRowCount()-1, 2, height);
    }

    private Grid createNavigationGrid()
    {
        Grid navi = new Grid(6, 1);
        navi.setCellPadding(0);
        navi.setCellSpacing(0);

        // Top
        Grid top = getButtonGrid();
        top.setStyleName("itemSelectorTop");
        top.addClickHandler(new ClickHandler()
        {
            public void onClick(ClickEvent event)
            {
                top(fromList);
                top(toList);
            }
        });

        // Up
        Grid up = getButtonGrid();
        up.setStyleName("itemSelectorUp");
        up.addClickHandler(new ClickHandler()
        {
            public void onClick(ClickEvent event)
            {
                up(fromList);
                up(toList);
            }
        });

        // Right
        Grid right = getButtonGrid();
        right.setStyleName("itemSelectorRight");
        right.addClickHandler(new ClickHandler()
        {
            public void onClick(ClickEvent event)
            {
                // Removing a row shifts later rows up, so i is decremented to visit the row that
                // moved into place. Empty cells are pruned on the way.
                for (int i = 0; i < fromList.getRowCount(); i++)
                {
                    SpiritItem item = (SpiritItem) fromList.getWidget(i, 0);

                    if(item == null)
                    {
                        fromList.removeRow(i--);
                    }
                    else if (item.isSelected())
                    {
                        addToData(item);
                        // The filter sets follow the move, so a filter rebuild keeps the item on
                        // its new side.
                        if (fromFilterData != null)
                        {
                            fromFilterData.remove(item);
                        }
                        toFilterData.add(item);
                        
                        // Unselects before moving so the item arrives unselected on the other
                        // side.
                        item.unselect();
                        fromList.removeRow(i--);
                        
                        for(SpiritItemSelectorListener listener: listeners)
                        {
                            listener.onAdd(item);
                        }
                    }                    
                }
            }
        });

        // Left
        Grid left = getButtonGrid();
        left.setStyleName("itemSelectorLeft");
        left.addClickHandler(new ClickHandler()
        {
            public void onClick(ClickEvent event)
            {
                for (int i = 0; i < toList.getRowCount(); i++)
                {
                    SpiritItem item = (SpiritItem) toList.getWidget(i, 0);

                    if(item == null)
                    {
                        toList.removeRow(i--);
                    }
                    else if (item.isSelected())
                    {
                        // An invalid item is not returned to the from list: it leaves the to list,
                        // and onRemove still fires.
                        if(item.isValid())
                        {
                            addFromData(item);
                            if (fromFilterData != null)
                            {
                                fromFilterData.add(item);
                            }
                        }
                        toFilterData.remove(item);
                        
                        item.unselect();
                        toList.removeRow(i--);
                        
                        for(SpiritItemSelectorListener listener: listeners)
                        {
                            listener.onRemove(item);
                        }
                    }
                }
            }
        });

        // Down
        Grid down = getButtonGrid();
        down.setStyleName("itemSelectorDown");
        down.addClickHandler(new ClickHandler()
        {
            public void onClick(ClickEvent event)
            {
                down(fromList);
                down(toList);
            }
        });

        // Bottom
        Grid bottom = getButtonGrid();
        bottom.setStyleName("itemSelectorBottom");
        bottom.addClickHandler(new ClickHandler()
        {
            public void onClick(ClickEvent event)
            {
                bottom(fromList);
                bottom(toList);
            }
        });

        // Finish
        navi.setWidget(0, 0, top);
        navi.setWidget(1, 0, up);
        navi.setWidget(2, 0, right);
        navi.setWidget(3, 0, left);
        navi.setWidget(4, 0, down);
        navi.setWidget(5, 0, bottom);

        // Width is given without a unit.
        navi.getCellFormatter().setWidth(0, 0, "20");

        navi.getCellFormatter().setHorizontalAlignment(0, 0, HasHorizontalAlignment.ALIGN_CENTER);
        navi.getCellFormatter().setHorizontalAlignment(1, 0, HasHorizontalAlignment.ALIGN_CENTER);
        navi.getCellFormatter().setHorizontalAlignment(2, 0, HasHorizontalAlignment.ALIGN_CENTER);
        navi.getCellFormatter().setHorizontalAlignment(3, 0, HasHorizontalAlignment.ALIGN_CENTER);
        navi.getCellFormatter().setHorizontalAlignment(4, 0, HasHorizontalAlignment.ALIGN_CENTER);
        navi.getCellFormatter().setHorizontalAlignment(5, 0, HasHorizontalAlignment.ALIGN_CENTER);

        return navi;
    }

    /**
     * Method to get a grid used as a button.
     * 
     * @return Grid with 1 row and 1 column.
     */
    private Grid getButtonGrid()
    {
        Grid g = new Grid(1, 1);
        g.setCellPadding(1);
        g.setCellSpacing(1);
        return g;
    }

    /**
     * Method to add a new listener.
     * 
     * @param listener
     *            the listener to be added.
     */
    public void addItemSelectorListener(SpiritItemSelectorListener listener)
    {
        listeners.add(listener);
    }

    /**
     * Method to remove a listener.
     * 
     * @param listener
     *            the listener to be removed.
     */
    public void removeItemSelectorListener(SpiritItemSelectorListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Method to enable or disable the item selector.
     * 
     * @param enabled
     *            if true enabled else disabled
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        if (!enabled)
        {
            // Only the style and each item's enabled state change; the navigation buttons keep
            // their click handlers.
            scrollPanelFrom.setStyleName("itemSelectorListDisabled");
            scrollPanelTo.setStyleName("itemSelectorListDisabled");
        }
        else
        {
            scrollPanelFrom.setStyleName("itemSelectorList");
            scrollPanelTo.setStyleName("itemSelectorList");
        }

        int count = fromList.getRowCount();
        for (int i = 0; i < count; i++)
        {
            if (fromList.getWidget(i, 0) != null)
            {
                ((SpiritItem) fromList.getWidget(i, 0)).setEnabled(enabled);
            }
        }
        count = toList.getRowCount();
        for (int i = 0; i < count; i++)
        {
            if (toList.getWidget(i, 0) != null)
            {
                ((SpiritItem) toList.getWidget(i, 0)).setEnabled(enabled);
            }
        }
    }

    /**
     * Method to get the status enabled.
     * 
     * @return true if enabled else false
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Method to set data that can be added.
     * 
     * @param items
     *            the data with the items.
     */
    public void setFromData(Collection<SpiritItem> items)
    {
        setFromData(items, false);
    }

    /**
     * Method to set data that can be added.
     * 
     * @param items
     *            the data with the items.
     * @param isSorted
     *            if true sort items by labels
     */
    public void setFromData(Collection<SpiritItem> items, boolean isSorted)
    {
        // Null is ignored and the current rows stay.
        if (items == null)
        {
            return;
        }
        
        if(isSorted)
        {
            // Items are keyed by label, so items with equal labels collapse to the last one.
            // TreeMap then orders labels by natural String order, which is case-sensitive.
            HashMap<String, SpiritItem> sortMap = new HashMap<String, SpiritItem>();
            for (SpiritItem item: items)
            {
                sortMap.put(item.getLabel(), item);
            }
            
            TreeMap<String, SpiritItem> sortedMap = new TreeMap<String, SpiritItem>(sortMap);
            Collection<SpiritItem> sortedItems = sortedMap.values();
            
            Collection<SpiritItem> arrayList = new ArrayList<SpiritItem>();
            for (SpiritItem sortedItem: sortedItems)
            {   
                arrayList.add(sortedItem);
            }
            fromFilterData = arrayList;
        }
        else
        {
            fromFilterData = items;
        }

        int counter = 0;
        // Resizing to the item count replaces all previous rows.
        fromList.resize(fromFilterData.size(), 1);
        for (SpiritItem item : fromFilterData)
        {
            fromList.setWidget(counter++, 0, item);
        }
    }

    /**
     * Method to add a single item that can be added.
     * 
     * @param item
     *            the item to be added.
     */
    public void addFromData(SpiritItem item)
    {
        // Prunes empty cells first, so the new item lands directly after the last real item.
        for (int i = 0; i < fromList.getRowCount(); i++)
        {
            SpiritItem si = (SpiritItem) fromList.getWidget(i, 0);

            if (si == null)
            {
                fromList.removeRow(i--);
            }
        }

        int count = fromList.getRowCount();

        fromList.resize(count + 1, 1);

        fromList.setWidget(count, 0, item);
    }

    /**
     * Method to remove a single item which can be added.
     * 
     * @param value
     *            the value of the item to be removed.
     */
    public void removeFromData(String value)
    {
        // Removes only the first item whose value equals the given one; getValue() must not return
        // null.
        for (int i = 0; i < fromList.getRowCount(); i++)
        {
            SpiritItem si = (SpiritItem) fromList.getWidget(i, 0);

            if (si == null)
            {
                fromList.removeRow(i--);
            } else if (si.getValue().equals(value))
            {
                fromList.removeRow(i--);
                break;
            }
        }
    }

    /**
     * Method to clear all data which can be added.
     */
    public void clearFromData()
    {
        fromList.clear();
        // clear() removes the widgets, and resize(0, 0) drops the now empty rows.
        fromList.resize(0, 0);
    }

    /**
     * Method to clear all choosen data.
     */
    public void clearToData()
    {
        toList.clear();
        toList.resize(0, 0);
    }

    /**
     * Method to reset the selector. Pull back all choosen items and the selector will be reset to the starting values.
     */
    public void reset()
    {
        fromFilter.setText("");
        toFilter.setText("");
        filterFrom("");
        filterTo("");
        
        // Placing an item in fromList detaches it from toList and leaves an empty cell there; the
        // emptied to list and its filter set are cleared after the loop.
        for (int i = 0; i < toList.getRowCount(); i++)
        {
            SpiritItem item = (SpiritItem) toList.getWidget(i, 0);

            if (item != null)
            {
                int rows = fromList.getRowCount();
                fromList.resize(rows + 1, 1);
                fromList.setWidget(rows, 0, item);
                if (fromFilterData != null)
                {
                    fromFilterData.add(item);
                }
            }
        }
        clearToData();
        toFilterData.clear();
    }

    /**
     * Method to deselect all items.
     */
    public void deselectAllItems()
    {
        for (int i = 0; i < fromList.getRowCount(); i++)
        {
            SpiritItem item = (SpiritItem) fromList.getWidget(i, 0);

            if (item != null)
            {
                item.setSelected(false);
            }
        }

        for (int i = 0; i < toList.getRowCount(); i++)
        {
            SpiritItem item = (SpiritItem) toList.getWidget(i, 0);

            if (item != null)
            {
                item.setSelected(false);
            }
        }
    }

    public void setToData(List<String> items)
    {
        if (items == null)
        {
            return;
        }
        
        Collection<SpiritItem> itemList = new ArrayList<SpiritItem>();
        for (String item : items)
        {
            // Matches by value against the current from rows only, so items hidden by the filter
            // are not found. The result follows the order of the given strings.
            for(int x = 0; x < fromList.getRowCount(); x++)
            {
                SpiritItem available = (SpiritItem)fromList.getWidget(x, 0);
                
                if(available != null)
                {
                    if(available.getValue().equals(item))
                    {
                        itemList.add(available);
                    }
                }
            }
        }
        
        setToData(itemList);
    }
    
    /**
     * Method to set data that has been choosen.
     * 
     * @param items
     *            the data with the items.
     */
    public void setToData(Collection<SpiritItem> items)
    {
        // Clears first, so passing null leaves the to list empty.
        clearToData();
        
        if(items == null)
        {
            return;
        }

        // Keeps the given collection itself as the filter source; later moves add to and remove
        // from it.
        toFilterData = items;

        int counter = 0;

        toList.resize(items.size(), 1);

        for (SpiritItem item : items)
        {
            toList.setWidget(counter++, 0, item);

            // Detaching the widget leaves an empty row in fromList; the loops that visit rows
            // treat null cells as removable.
            fromList.remove(item);

            if (fromFilterData != null)
            {
                fromFilterData.remove(item);
            }
        }
    }

    /**
     * Method to add a single item that has been choosen.
     * 
     * @param item
     *            the item to be added.
     */
    public void setToData(SpiritItem item)
    {
        if (item == null)
        {
            return;
        }

        int rows = toList.getRowCount();

        toList.resize(rows + 1, 1);

        toList.setWidget(rows, 0, item);
        
        fromList.remove(item);
        
        if(fromFilterData != null)
        {
            fromFilterData.remove(item);
        }
        toFilterData.add(item);
    }

    private void addToData(SpiritItem item)
    {
        for (int i = 0; i < toList.getRowCount(); i++)
        {
            SpiritItem si = (SpiritItem) toList.getWidget(i, 0);

            if (si == null)
            {
                toList.removeRow(i--);
            }
        }

        int count = toList.getRowCount();

        toList.resize(count + 1, 1);

        toList.setWidget(count, 0, item);
    }

    /**
     * Method to remove an item that has been choosen.
     * 
     * @param value
     *            the value of the item to be removed.
     */
    public void removeToData(String value)
    {
        for (int i = 0; i < toList.getRowCount(); i++)
        {
            SpiritItem si = (SpiritItem) toList.getWidget(i, 0);

            if (si == null)
            {
                toList.removeRow(i--);
            } else if (si.getValue().equals(value))
            {
                toList.removeRow(i--);
                break;
            }
        }
    }

    /**
     * Method to get the data that has been choosen.
     * 
     * @return Collection<SpiritItem> if values found else empty List
     */
    public Collection<SpiritItem> getToData()
    {
        Collection<SpiritItem> items = new ArrayList<SpiritItem>();

        for (int i = 0; i < toList.getRowCount(); i++)
        {
            // Empty cells are returned as null entries.
            items.add((SpiritItem) toList.getWidget(i, 0));
        }

        return items;
    }
    
    private void filterFrom(String textFilter)
    {
        // Filtering starts at two characters and is a case-insensitive substring match on the
        // label, e.g. "AB" matches "Table".
        if(textFilter.length() <= 1)
        {
            setFromData(fromFilterData);
            return;
        }

        // Non-matching items are removed by value, and matching ones are appended again.
        for (SpiritItem fromData: fromFilterData)
        {
            if(!fromData.getLabel().toLowerCase().contains(textFilter.toLowerCase()))
            {
                removeFromData(fromData.getValue());
            }
            else
            {
                addFromData(fromData);
            }
        }
    }
    
    private void filterTo(String textFilter)
    {
        if(textFilter.length() <= 1)
        {
            setToData(toFilterData);
            return;
        }
        
        for(SpiritItem toData: toFilterData)
        {
            if(!toData.getLabel().toLowerCase().contains(textFilter.toLowerCase()))
            {
                removeToData(toData.getValue());
            }
            else
            {
                addToData(toData);
            }
        }
    }

    private void top(Grid grid)
    {
        // The next free row at the top, so that selected items keep their order there.
        int first = 0;
        for (int i = 0; i < grid.getRowCount(); i++)
        {
            SpiritItem item = (SpiritItem) grid.getWidget(i, 0);

            if(item == null)
            {
                grid.removeRow(i--);
            }
            else if (item.isEnabled())
            {
                if(item.isSelected())
                {
                    // An item already at the top stays. A selected item at row i is copied into a
                    // new row first, which pushes the original to i + 1, where it is removed.
                    if (i != first)
                    {
                        Widget to_top = grid.getWidget(i, 0);
        
                        grid.insertRow(first);
                        grid.setWidget(first, 0, to_top);
        
                        grid.removeRow(i + 1);
                    }
                    first++;
                }
            }
        }
        
        // Listeners always get the to list order, even when only the from list moved. This method
        // runs once per grid, so they are notified twice per click.
        for(SpiritItemSelectorListener listener: listeners)
        {
            listener.onOrderChange(getToData());
        }
    }

    private void up(Grid grid)
    {
        for (int i = 0; i < grid.getRowCount(); i++)
        {
            SpiritItem item = (SpiritItem) grid.getWidget(i, 0);

            if(item == null)
            {
                grid.removeRow(i--);
            }
            else if (item.isEnabled())
            {
                if(item.isSelected())
                {
                    // An item already in row 0 cannot move up, nor can an item below a selected one
                    // that stayed.
                    if (i != 0 && !((SpiritItem) grid.getWidget(i - 1, 0)).isSelected())
                    {
                        Widget before = grid.getWidget(i - 1, 0);
                        Widget once_up = grid.getWidget(i, 0);
        
                        grid.setWidget(i - 1, 0, once_up);
                        grid.setWidget(i, 0, before);
                    }
                }
            }
        }
        
        for(SpiritItemSelectorListener listener: listeners)
        {
            listener.onOrderChange(getToData());
        }
    }

    private void down(Grid grid)
    {
        // Runs from the last row up, so of adjacent selected items the lower one moves first and
        // their order is kept.
        for (int i = grid.getRowCount() - 1; i >= 0; i--)
        {
            SpiritItem item = (SpiritItem) grid.getWidget(i, 0);

            if(item == null)
            {
                grid.removeRow(i);
            }
            else if (item.isEnabled())
            {
                if(item.isSelected())
                {
                    // The last row cannot move down, nor can an item above a selected one that
                    // stayed.
                    if ((i + 1) < grid.getRowCount() && !((SpiritItem) grid.getWidget(i + 1, 0)).isSelected())
                    {
                        Widget after = grid.getWidget(i + 1, 0);
                        Widget once_down = grid.getWidget(i, 0);
        
                        grid.setWidget(i + 1, 0, once_down);
                        grid.setWidget(i, 0, after);
                    }
                }
            }
        }
        
        for(SpiritItemSelectorListener listener: listeners)
        {
            listener.onOrderChange(getToData());
        }
    }

    private void bottom(Grid grid)
    {
        // The rows below getRowCount() - moved hold the items already moved down in this pass.
        int moved = 0;
        for (int i = 0; i < grid.getRowCount() - moved; i++)
        {
            SpiritItem item = (SpiritItem) grid.getWidget(i, 0);

            if(item == null)
            {
                grid.removeRow(i--);
            }
            else if (item.isEnabled())
            {
                if(item.isSelected())
                {
                    if ((i + 1) < grid.getRowCount())
                    {
                        Widget to_bottom = grid.getWidget(i, 0);
        
                        // Appends a new last row, places the item there and then removes its old
                        // row; the row that moves up into i is visited next.
                        grid.resize(grid.getRowCount() + 1, 1);
                        grid.setWidget(grid.getRowCount() - 1, 0, to_bottom);
        
                        grid.removeRow(i--);
                        moved++;
                    }
                }
            }
        }
        
        for(SpiritItemSelectorListener listener: listeners)
        {
            listener.onOrderChange(getToData());
        }
    }
    
    public void setAlwaysHideHorizontalScrollBar(boolean alwaysHide)
    {
        scrollPanelFrom.setAlwaysHideHorizontalScrollBar(alwaysHide);
        scrollPanelTo.setAlwaysHideHorizontalScrollBar(alwaysHide);
    }
    
    public class MyScrollPanel extends ScrollPanel
    {
        public MyScrollPanel(Widget w)
        {
            super(w);
        }
        
        public void setAlwaysHideHorizontalScrollBar(boolean alwaysHide)
        {
            // AUTO shows the horizontal scroll bar only when content overflows; HIDDEN never shows
            // it.
            getScrollableElement().getStyle().setOverflowX
                (
                    alwaysHide ? Style.Overflow.HIDDEN : Style.Overflow.AUTO
                );
        }
    }
}
