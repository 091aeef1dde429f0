/*
 * Paginates a list whose total entry count the caller supplies through initListSize, drawing
 * first/previous/next/last buttons around a "current / total" counter, plus an optional page-size
 * box and an optional sort box. The current and total page numbers live only as the text of two
 * labels, which every button handler parses back before deciding whether to move. Page changes
 * reach navigation listeners as (page, entriesProSide), and sort changes reach sort listeners.
 * Page size and sort choice are written to cookies named after the cookie prefix and read back at
 * the end of construction.
 */
package com.lanbelor.gwt.gui.client.widget.navigation;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.lanbelor.gwt.gui.client.widget.listbox.SpiritListBox;
import com.lanbelor.gwt.gui.client.widget.listbox.SpiritListBoxItem;
import com.lanbelor.gwt.gui.client.widget.listbox.SpiritTranslatableListBox;
import com.lanbelor.gwt.gui.client.widget.mirror.CustomLayoutMirror;
import com.lanbelor.gwt.gui.client.widget.mirror.SpiritLayoutMirror;
import com.lanbelor.gwt.gui.client.widget.tooltip.SpiritTooltipButton;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.client.listener.LanguageChangeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpiritNavigaton
  extends Grid
  implements LanguageChangeListener, CustomLayoutMirror
{
  // Navigation Informationen
  private SpiritLayoutMirror mirror = null;
  /**
   * Total number of entries being paged, kept so the page count can be recomputed when the page
   * size changes.
   */
  private int                listSize = 0; 
  /**
   * Stays 1 unless the constructor, the page-size box or the cookie replaces it.
   */
  private int                entriesProSide = 1; 
  
  // GUI Komponenten
  private Label              labelSideCounter = null;
  private Label              labelTotalEntries = null;
  private Label              labelEntriesProSide = null;
  private Label              labelSort = null;

  private SpiritListBox        entriesCombobox = null;
  private SpiritTranslatableListBox       comboboxSort = null;
  
  private SpiritTooltipButton          buttonFirstPage = null;
  private SpiritTooltipButton          buttonPreviousPage = null;
  
  private SpiritTooltipButton          buttonNextPage = null;
  private SpiritTooltipButton          buttonLastPage = null;
  
  // GUI Listener
  private List<SpiritNavigationListener> navigationListener = new ArrayList<SpiritNavigationListener>(); 
  private List<SpiritSortListener>       sortListener = new ArrayList<SpiritSortListener>(); 
  
  public SpiritNavigaton()
  {
    // With no combobox items the grid keeps only its five navigation columns, and with a null
    // cookie name nothing is read or written.
    this(null, 0, null, null, null);    
  }
  
  public SpiritNavigaton(String cookieName, String[][] comboboxItems)
  {
    this(cookieName, 0, null, comboboxItems, null);    
  }
  
  public SpiritNavigaton(final String cookieName, int defaultEntriesProSide, String defaultSort, final String[][] comboboxItems, String[][] sortItems)
  {
    super(1, 5);
    this.setCellPadding(0);
    this.setCellSpacing(0);
    
    mirror = new SpiritLayoutMirror(HasDirection.Direction.LTR);
    
    // Default page size: a positive defaultEntriesProSide is used first, then the value column of
    // the first combobox row, otherwise 1 remains; a saved cookie can still override this later.
    if (defaultEntriesProSide <= 0)
    {
      if ((comboboxItems == null) || (comboboxItems.length == 0))
      {
        // KEIN DEFAULT WERT DEFINIERT
      }
      else
      {
        // Parsing throws NumberFormatException if the first row's value is not an integer.
        entriesProSide = new Integer(comboboxItems[0][1]);
      }        
    }
    else
    {
      entriesProSide = defaultEntriesProSide;
    }
    
    buttonFirstPage = new SpiritTooltipButton("|<", null);
    buttonFirstPage.setWidth("30px");
    buttonFirstPage.addClickHandler(new ClickHandler()
    {
      public void onClick(ClickEvent event)
      {
        // Jumping to the first page recomputes the page count and notifies listeners with page 1,
        // even when page 1 is already shown.
        resetListSize();
      }
    });
    
    buttonPreviousPage = new SpiritTooltipButton("<", null);
    buttonPreviousPage.setWidth("30px");
    buttonPreviousPage.addClickHandler(new ClickHandler()
    {
      public void onClick(ClickEvent event)
      {
        // Page numbers are read back from the counter label, so an unset or zero counter blocks
        // the move.
        if (1 < getCounterLabel())
        {
          setCounterLabel(getCounterLabel() - 1);
          informListener(getCounterLabel(), entriesProSide);
        }
      }
    });
    
    buttonNextPage = new SpiritTooltipButton(">", null);
    buttonNextPage.setWidth("30px");
    buttonNextPage.addClickHandler(new ClickHandler()
    {
      public void onClick(ClickEvent event)
      {
        // Moves only while the current page is below the total; with 3 pages and page 3 shown
        // nothing happens.
        if (getCounterLabel() < getTotalLabel())
        {
          setCounterLabel(getCounterLabel() + 1);
          informListener(getCounterLabel(), entriesProSide);
        }
      }
    });
    
    buttonLastPage = new SpiritTooltipButton(">|", null);
    buttonLastPage.setWidth("30px");
    buttonLastPage.addClickHandler(new ClickHandler()
    {
      public void onClick(ClickEvent event)
      {
        // Notifies even when already on the last page; with 0 pages nothing is notified.
        if (0 < getTotalLabel())
        {
          setCounterLabel(getTotalLabel());
          informListener(getCounterLabel(), entriesProSide);
        }
      }
    });
    
    // Inner grid shows "current / total"; both labels start empty, which the getters read as 0.
    Grid counterGrid = new Grid(1, 3);
    counterGrid.setCellPadding(0);
    labelSideCounter = new Label("");
    labelSideCounter.setStyleName("label_normal");
    Label counterSeparator = new Label(" / ");
    counterSeparator.setStyleName("label_normal");
    labelTotalEntries = new Label("");
    labelTotalEntries.setStyleName("label_normal");
    counterGrid.setWidget(0, 0, labelSideCounter);
    counterGrid.setWidget(0, 1, counterSeparator);
    counterGrid.setWidget(0, 2, labelTotalEntries);
        
    this.setWidget(0, 0, buttonFirstPage);
    this.setWidget(0, 1, buttonPreviousPage);
    this.setWidget(0, 2, counterGrid);
    this.setWidget(0, 3, buttonNextPage);    
    this.setWidget(0, 4, buttonLastPage);
    
    // The grid grows from 5 to 7 columns for the page-size controls, and to 9 for sorting; without
    // page-size items columns 5 and 6 stay empty.
    if ((comboboxItems != null) && (comboboxItems.length > 0))
    {    
      this.resize(1, 7);
      
      labelEntriesProSide = new Label("entries per site");
      labelEntriesProSide.setWidth("100px");
      labelEntriesProSide.setStyleName("label_normal");
      labelEntriesProSide.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
    
      List<SpiritListBoxItem> items = new ArrayList<SpiritListBoxItem>();
      
      for (int i = 0; i < comboboxItems.length; i++)
      {
        // Each row is {display text, value}; the value must parse as an integer when selected.
        items.add(new SpiritListBoxItem(comboboxItems[i][0], comboboxItems[i][1], null));
      }
      
      entriesCombobox = new SpiritListBox("navigatorEntries", false, items);
      entriesCombobox.setSelectedValue(entriesProSide + "");
      entriesCombobox.addChangeHandler(new ChangeHandler()
      {
        public void onChange(ChangeEvent event)
        {
          // A new page size is saved to the cookie, then the page count is rebuilt from listSize
          // and listeners receive page 1.
          entriesProSide = new Integer(entriesCombobox.getSelectedValue()).intValue();
          
          writeCookie(cookieName);
          
          resetListSize();
        }
      });
      
      this.setWidget(0, 5, labelEntriesProSide);
      this.setWidget(0, 6, entriesCombobox);
    }
    
    if ((sortItems != null) && (sortItems.length > 0))
    {
      this.resize(1, 9);
      
      labelSort = new Label("sorting");
      labelSort.setWidth("60px");
      labelSort.setStyleName("label_normal");
      labelSort.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
      
      List<SpiritListBoxItem> items = new ArrayList<SpiritListBoxItem>();
      
      for (int i = 0; i < sortItems.length; i++)
      {
        items.add(new SpiritListBoxItem(sortItems[i][0], sortItems[i][1], null));
      }
      
      comboboxSort = new SpiritTranslatableListBox("navigatorGridSort", false, items);
      comboboxSort.setSelectedValue(defaultSort);
      comboboxSort.addChangeHandler(new ChangeHandler()
      {
        public void onChange(ChangeEvent event)
        {
          writeCookie(cookieName);
          
          // Sorting keeps the current page and page size and passes the selected sort value to
          // each sort listener in registration order.
          for (int i = 0; i < sortListener.size(); i++)
          {
            sortListener.get(i).onSort(getCounterLabel(), getEntriesProSide(), comboboxSort.getSelectedValue());
          }
        }
      });
      
      this.setWidget(0, 7, labelSort);
      this.setWidget(0, 8, comboboxSort);
    }
    
    // Must run last so the comboboxes already exist and can be synced to the saved values.
    readCookie(cookieName);
  }
  
  public void mirror(HasDirection.Direction direction)
  {
    // Does nothing when the direction is unchanged, so repeated calls do not flip the layout back.
    if (!mirror.getDirection().equals(direction))
    {
      mirror.setDirection(direction);
      
      mirror.mirror(this);
      
      if (direction.equals(HasDirection.Direction.LTR))
      {
        this.setWidget(0, 0, buttonFirstPage);
        this.setWidget(0, 1, buttonPreviousPage);
        
        this.setWidget(0, 3, buttonNextPage);
        this.setWidget(0, 4, buttonLastPage);
      }
      else
      {
        // The four arrow buttons are placed explicitly in the five rightmost columns; with 9
        // columns first goes to 4, previous to 5, next to 7 and last to 8.
        int columns = this.getColumnCount();
        
        this.setWidget(0, columns - 5, buttonFirstPage);
        this.setWidget(0, columns - 4, buttonPreviousPage);
        
        this.setWidget(0, columns - 2, buttonNextPage);
        this.setWidget(0, columns - 1, buttonLastPage);
      }
    }      
  }
  
  public void onLanguageChange(String selected_language_code, HasDirection.Direction direction, LanguageProperties main_language_properties)
  {
    this.changeLanguage(main_language_properties);
    
    if (this.comboboxSort != null)
    {
      this.comboboxSort.onLanguageChange(selected_language_code, direction, main_language_properties);
    }
  }

  /**
   * Handled exactly like a later language change; the sort box also receives onLanguageChange.
   */
  public void onLanguageInitialRecieve(String selected_language_code, HasDirection.Direction direction, LanguageProperties main_language_properties)
  {
    this.changeLanguage(main_language_properties);
    
    if (this.comboboxSort != null)
    {
      this.comboboxSort.onLanguageChange(selected_language_code, direction, main_language_properties);
    }
  }
  
  /**
   * A null property set leaves the label texts unchanged; labels that were never created are
   * skipped.
   */
  private void changeLanguage(LanguageProperties language)
  {
    if (language == null)
    {
      return;
    }
    
    if (labelEntriesProSide != null)
    {
      labelEntriesProSide.setText(language.getString("navigator.pro.site"));
    }
    if (labelSort != null)
    {
      labelSort.setText(language.getString("navigator.sorting"));
    }
  }
  
  /**
   * The list allows duplicates, so a listener added twice is notified twice; remove drops only its
   * first occurrence.
   */
  public void addNavigationListener(SpiritNavigationListener listener)
  {
    navigationListener.add(listener);
  }
  
  public void removeNavigationListener(SpiritNavigationListener listener)
  {
    navigationListener.remove(listener);
  }
  
  public void addSortListener(SpiritSortListener listener)
  {
    sortListener.add(listener);
  }
  
  public void removeSortListener(SpiritSortListener listener)
  {
    sortListener.remove(listener);
  }
  
  /**
   * Public, so callers can re-broadcast the current page; listeners are called in the order they
   * were added.
   */
  public void informListener(int actual_site, int entries_pro_site)
  {
    for (int i = 0; i < navigationListener.size(); i++)
    {
      navigationListener.get(i).onNavigation(actual_site, entries_pro_site);
    }
  }
  
  /**
   * Sets the counter to page 1, or 0 for an empty list, without notifying any listener.
   */
  public void initListSize(int total_number_of_list_entries)
  {
    listSize = total_number_of_list_entries;
    
    if (total_number_of_list_entries == 0)
    {
      setCounterLabel(0);
      setTotalLabel(0);
    }
    else
    {
      setCounterLabel(1);
      setTotalLabel(calculateTotal());
    }    
  }
  
  /**
   * Parsed from the counter label, so 0 before initListSize is called or after reset.
   */
  public int getActualSide()
  {
    return getCounterLabel();
  }
  
  public int getEntriesProSide()
  {
    return entriesProSide;
  }
  
  /**
   * Returns null when the navigator was built without sort items.
   */
  public String getSort()
  {
    if (comboboxSort != null)
    {
      return comboboxSort.getSelectedValue();
    }
    
    return null;
  }
  
  /**
   * Only clears the displayed page numbers; listSize is kept and listeners are not notified.
   */
  public void reset()
  {
    setCounterLabel(0);
    setTotalLabel(0);
  }
  
  /**
   * Unlike initListSize, this notifies listeners, but only when at least one page exists.
   */
  private void resetListSize()
  {
    int total = calculateTotal();
    
    if (total == 0)
    {
      reset();
    }
    else
    {
      setCounterLabel(1);
      setTotalLabel(total);
    
      informListener(1, entriesProSide);
    }
  }
  
  /**
   * Rounds up: 45 entries at 10 per page gives 4 with remainder 5, so 5 pages; 40 entries gives
   * exactly 4.
   */
  private int calculateTotal()
  {
    int value = listSize / entriesProSide;
    int modulo = (listSize % entriesProSide);
    
    if (modulo != 0)
    {
      value = value + 1;
    }
    
    return value;
  }
  
  private void setCounterLabel(int counter)
  {
    labelSideCounter.setText("" + counter);
  }  

  /**
   * Empty text counts as 0; any other non-numeric text would throw NumberFormatException.
   */
  private int getCounterLabel()
  {
    if ((labelSideCounter.getText() != null) && (labelSideCounter.getText().length() != 0))
    {
      return new Integer(labelSideCounter.getText());
    }
    return 0;
  }
  
  
  private void setTotalLabel(int total)
  {
    labelTotalEntries.setText("" + total);
  }  

  private int getTotalLabel()
  {
    if ((labelTotalEntries.getText() != null) && (labelTotalEntries.getText().length() != 0))
    {
      return new Integer(labelTotalEntries.getText());
    }
    return 0;
  }
  
  /**
   * With a null prefix nothing is stored; the sort cookie is written only when a sort box exists.
   */
  private void writeCookie(String cookieName)
  {
    if (cookieName == null)
    {
      return;
    }
    
    Date now = new Date();
    long nowLong = now.getTime();
    // 604,800,000 ms still fits in an int, and the sum is computed in long because nowLong is
    // long.
    nowLong = nowLong + 7 * 24 * 60 * 60 * 1000; // add a week
    now.setTime(nowLong);

    Cookies.setCookie(cookieName + ".entriesProSide", getEntriesProSide() + "", now);
    
    if (getSort() != null)
    {
      Cookies.setCookie(cookieName + ".sort", getSort(), now);
    }    
  }

  private void readCookie(String cookieName)
  {
    if (cookieName == null)
    {
      return;
    }
    
    // A missing or empty cookie keeps the default page size; a non-numeric one throws
    // NumberFormatException.
    String eps = Cookies.getCookie(cookieName + ".entriesProSide");
    
    if ((eps != null) && (eps.length() != 0))
    {
      entriesProSide = new Integer(eps).intValue();
      if (entriesCombobox != null)
      {
        entriesCombobox.setSelectedValue(entriesProSide + "");
      }
    }
    
    String s = Cookies.getCookie(cookieName + ".sort");
    
    // The stored sort value is applied even when no sort cookie exists, in which case s is null.
    if (comboboxSort != null)
    {
      comboboxSort.setSelectedValue(s);
    }
  }
}
