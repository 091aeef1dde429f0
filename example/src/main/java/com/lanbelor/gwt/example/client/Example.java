/*
 * Builds a demo page for the widget library: onModuleLoad creates each widget, groups it with its
 * buttons in a FlowPanel through section, and appends that panel to the host element "widgets" in
 * call order, while listeners write one line each into the "log" element. Widgets that react to a
 * language are collected in translated, and the SpiritLanguageChooser listener stores the received
 * properties and direction and forwards every change to each collected widget. Popups opened later
 * use the stored language and direction. Several buttons share one click handler that dispatches
 * on the DOM id that button sets.
 */
package com.lanbelor.gwt.example.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.NodeList;
import com.google.gwt.xml.client.XMLParser;
import com.lanbelor.gwt.gui.client.widget.contextmenu.SpiritContextItem;
import com.lanbelor.gwt.gui.client.widget.contextmenu.SpiritContextMenu;
import com.lanbelor.gwt.gui.client.widget.contextmenu.SpiritContextMenuListener;
import com.lanbelor.gwt.gui.client.widget.contextmenu.SpiritContextSelectionListener;
import com.lanbelor.gwt.gui.client.widget.contextmenu.SpiritContextSubItem;
import com.lanbelor.gwt.gui.client.widget.contextmenu.SpiritContextToggleItem;
import com.lanbelor.gwt.gui.client.widget.date.DateFormater;
import com.lanbelor.gwt.gui.client.widget.date.SpiritDatePicker;
import com.lanbelor.gwt.gui.client.widget.date.SpiritDatePickerListener;
import com.lanbelor.gwt.gui.client.widget.date.SpiritDateTimePicker;
import com.lanbelor.gwt.gui.client.widget.file.SpiritFileUpload;
import com.lanbelor.gwt.gui.client.widget.itemselector.SpiritItem;
import com.lanbelor.gwt.gui.client.widget.itemselector.SpiritItemSelector;
import com.lanbelor.gwt.gui.client.widget.itemselector.SpiritItemSelectorListener;
import com.lanbelor.gwt.gui.client.widget.label.SpiritLinkLabel;
import com.lanbelor.gwt.gui.client.widget.listbox.SpiritListBox;
import com.lanbelor.gwt.gui.client.widget.listbox.SpiritListBoxItem;
import com.lanbelor.gwt.gui.client.widget.listbox.SpiritSortableListBox;
import com.lanbelor.gwt.gui.client.widget.listbox.SpiritTranslatableListBox;
import com.lanbelor.gwt.gui.client.widget.navigation.SpiritNavigationListener;
import com.lanbelor.gwt.gui.client.widget.navigation.SpiritNavigaton;
import com.lanbelor.gwt.gui.client.widget.navigation.SpiritSortListener;
import com.lanbelor.gwt.gui.client.widget.popup.SpiritMessagePopup;
import com.lanbelor.gwt.gui.client.widget.popup.SpiritPopupListener;
import com.lanbelor.gwt.gui.client.widget.popup.SpiritQuestionPopup;
import com.lanbelor.gwt.gui.client.widget.tabpanel.SpiritTabListener;
import com.lanbelor.gwt.gui.client.widget.tabpanel.SpiritTabPanel;
import com.lanbelor.gwt.gui.client.widget.tabpanel.SpiritTabWidget;
import com.lanbelor.gwt.gui.client.widget.tabpanel.SpiritTabWidgetFactory;
import com.lanbelor.gwt.gui.client.widget.tooltip.SpiritTooltipButton;
import com.lanbelor.gwt.gui.client.widget.tooltip.SpiritTooltipContextGrid;
import com.lanbelor.gwt.gui.client.widget.tooltip.SpiritTooltipLabel;
import com.lanbelor.gwt.language.client.dataobject.Country;
import com.lanbelor.gwt.language.client.dataobject.Language;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.client.listener.CountryChangeListener;
import com.lanbelor.gwt.language.client.listener.LanguageChangeListener;
import com.lanbelor.gwt.language.client.rpc.LanguageLoaderService;
import com.lanbelor.gwt.language.client.widget.CountryChooser;
import com.lanbelor.gwt.language.client.widget.LanguageChooser;
import com.lanbelor.gwt.language.client.widget.SpiritLanguageChooser;
import com.lanbelor.gwt.rpc.client.EhrCallback;
import com.lanbelor.gwt.rpc.client.MessagePopupCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The widget library's example page: each widget in a section of its own, every listener call
 * written as a line into the log, languages loaded from the server over RPC.
 */
public class Example implements EntryPoint
{
	private static final String APPLICATION = "ehr";
	private static final String PATH = "language.application";
	private static final String FILE = "Widgets";

	/**
	 * Fixed log format, kept apart from the pattern that DateFormater shares, so logged dates read
	 * the same whatever pattern the format button sets.
	 */
	private static final DateTimeFormat DAY = DateTimeFormat.getFormat("yyyyMMdd");

	/**
	 * Filled while onModuleLoad builds the page and read by the SpiritLanguageChooser listener,
	 * which forwards each change to every entry in the order added; a widget added here after a
	 * change only sees the next one.
	 */
	private final List<LanguageChangeListener> translated = new ArrayList<LanguageChangeListener>();
	/**
	 * Null until the first language arrives from the SpiritLanguageChooser, so a popup opened
	 * before that gets null for both language and direction.
	 */
	private LanguageProperties language = null;
	private HasDirection.Direction direction = null;

	public void onModuleLoad()
	{
		// Installed first, so a throwable escaping any later step or handler ends up as a log
		// line.
		GWT.setUncaughtExceptionHandler(new GWT.UncaughtExceptionHandler()
		{
			public void onUncaughtException(Throwable e)
			{
				log("uncaught:" + e);
			}
		});
		SpiritDatePicker datePicker = new SpiritDatePicker();
		datePicker.addDatePickerListener(new SpiritDatePickerListener()
		{
			public void onValidDate(Date date)
			{
				log("date:" + DAY.format(date));
			}
		});
		// Registered so the picker receives each language change forwarded from the
		// SpiritLanguageChooser listener.
		translated.add(datePicker);
		section("datePicker", datePicker);

		final SpiritDateTimePicker dateTimePicker = new SpiritDateTimePicker(true, true, false, false, true);
		dateTimePicker.addDatePickerListener(new SpiritDatePickerListener()
		{
			public void onValidDate(Date date)
			{
				// Logs the picker's own text form instead of the Date passed in, so the log shows
				// what the widget displays.
				log("datetime:" + dateTimePicker.getDateString());
			}
		});
		translated.add(dateTimePicker);
		section("dateTimePicker", dateTimePicker);

		final TextBox dateInput = new TextBox();
		dateInput.getElement().setId("dateInput");
		section("dateFormater", dateInput, button("formatDate", "Format", new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				// Sets the shared pattern on every click, before any DateFormater call that uses
				// it. The input is parsed with the explicit yyyyMMdd pattern, formatted with the
				// shared dd.MM.yyyy pattern, parsed back with the shared pattern and logged as
				// yyyyMMdd, so equal digits on both sides of the line show a round trip that keeps
				// the day.
				ExampleDateFormater.use("dd.MM.yyyy");
				try
				{
					Date date = DateFormater.parseDate(dateInput.getText(), "yyyyMMdd");
					if (date == null)
					{
						// A null parse result ends the click here, before formatDate would be
						// handed null.
						log("format refused: no date");
						return;
					}
					String formatted = DateFormater.formatDate(date);
					log("format:" + formatted + " parse:" + DAY.format(DateFormater.parseDate(formatted)));
				}
				catch (IllegalArgumentException e)
				{
					// Text that cannot be read as a date throws instead of returning null and is
					// logged with the exception message.
					log("format refused:" + e.getMessage());
				}
			}
		}));

		section("contextArea", contextGrid());

		section("tooltip", new SpiritTooltipLabel("Hover me", "Tooltip text\nsecond line"), new SpiritTooltipButton("Button", "Button tooltip"));

		// items gives each entry the object "object" plus its value, so selecting Two logs
		// "listbox:Two/2/object2".
		final SpiritListBox listBox = new SpiritListBox("listBox", false, items(new String[][] { { "One", "1" }, { "Two", "2" }, { "Three", "3" } }));
		final TextBox listText = new TextBox();
		listText.getElement().setId("listText");
		// edits the list with the typed text: a value to add (without object) or remove, a label to remove
		ClickHandler edit = new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				// The id comes from button, so each branch name must match an id given at the
				// button calls below; resetList matches none and falls through to the final
				// branch.
				String id = ((Widget) event.getSource()).getElement().getId();
				if ("addValue".equals(id))
				{
					listBox.setSelectedValue(listText.getText(), true);
				}
				else if ("removeValue".equals(id))
				{
					listBox.removeValue(listText.getText());
				}
				else if ("removeLabel".equals(id))
				{
					// Builds an item with only the label set, so the removal matches on the label
					// that was typed.
					listBox.removeItem(new SpiritListBoxItem(listText.getText(), null, null));
				}
				else if ("removeSelected".equals(id))
				{
					listBox.removeSelectedValues();
				}
				else
				{
					// an empty entry is left out
					List<SpiritListBoxItem> items = items(new String[][] { { "One", "1" }, { "Two", "2" }, { "Three", "3" } });
					// Adds a null entry to the reset list, which then holds four entries with the
					// last one null.
					items.add(null);
					listBox.initListBox(items);
				}
			}
		};
		section("list", listBox, button("showSelection", "Show", new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				log("listbox:" + listBox.getSelectedLabel() + "/" + listBox.getSelectedValue() + "/" + listBox.getSelectedObject());
			}
		}), listText, button("addValue", "Add value", edit), button("removeValue", "Remove value", edit), button("removeLabel", "Remove label", edit),
				button("removeSelected", "Remove selected", edit), button("resetList", "Reset", edit));

		SpiritSortableListBox sortable = new SpiritSortableListBox("sortable", false, items(new String[][] { { "Cherry", "c" }, { "Apple", "a" }, { "Banana", "b" } }));
		SpiritSortableListBox sortableInt = new SpiritSortableListBox("sortableInt", false, items(new String[][] { { "ten", "10" }, { "hundred", "100" }, { "nine", "9" } }));
		// The values 10, 100 and 9 order one way as text (10, 100, 9) and another as numbers (9,
		// 10, 100), so the sortInt list shows whether it compares numbers rather than text.
		sortable.sort();
		sortableInt.sortInt();
		section("sortableSection", sortable, sortableInt);

		SpiritTranslatableListBox translatable = new SpiritTranslatableListBox("translatable", false, items(new String[][] { { "Dog", "animal.dog" }, { "Cat", "animal.cat" }, { "Horse", "animal.horse" } }));
		// Its values are dotted keys, and it is registered so that forwarded language changes
		// reach it.
		translated.add(translatable);
		section("translatableSection", translatable);

		section("itemSelector", itemSelector());
		section("pager", pager());
		// one message popup, shown again on each click
		final SpiritMessagePopup messagePopup = new SpiritMessagePopup(true);
		messagePopup.addPopupListener(new LogPopupListener("message"));
		section("popups", button("openMessage", "Message", new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				messagePopup.showError("example.message", new String[] { "42" }, "java.lang.Exception: details\n\tat Example", null, language, direction);
			}
		}), button("openInfo", "Info (right to left)", new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				messagePopup.showInfo("example.message", new String[] { "7" }, null, language, HasDirection.Direction.RTL);
			}
		}), button("openQuestion", "Question", new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				SpiritQuestionPopup popup = new SpiritQuestionPopup(true);
				popup.addPopupListener(new LogPopupListener("question"));
				popup.show("example.question", language, direction);
			}
		}));

		// The two panels differ only in whether tabs can be removed and in the maximum passed;
		// both are registered for language changes.
		ExampleTabPanel removable = new ExampleTabPanel(true, -1);
		ExampleTabPanel fixed = new ExampleTabPanel(false, 3);
		translated.add(removable);
		translated.add(fixed);
		section("tabs", removable, fixed);

		SpiritFileUpload fileUpload = new SpiritFileUpload();
		translated.add(fileUpload);
		section("fileChooser", fileUpload);

		SpiritLinkLabel link = new SpiritLinkLabel("Link label");
		link.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				log("link");
			}
		});
		section("link", link);

		choosers();
		callbacks();
		GwtExtExample.add();
	}

	/**
	 * Builds the right-click menu and attaches it to a one-cell grid with a tooltip. The menu goes
	 * into translated, so its entries receive forwarded language changes; every selected item is
	 * logged with its value, and "before" is logged ahead of each selection.
	 */
	private SpiritTooltipContextGrid contextGrid()
	{
		List<SpiritContextItem> items = new ArrayList<SpiritContextItem>();
		// a separator before the first item is dropped
		items.add(new SpiritContextItem());
		items.add(new SpiritContextItem(null, "Open", "menu.open"));
		items.add(new SpiritContextItem());
		SpiritContextSubItem more = new SpiritContextSubItem(null, "More", "menu.more");
		more.addSubItem(new SpiritContextItem(null, "Nested", "menu.nested"));
		items.add(more);
		// A toggle item holding two label and key pairs, one for each state.
		items.add(new SpiritContextToggleItem(null, "Lock", "menu.lock", "Unlock", "menu.unlock"));
		SpiritContextMenu menu = new SpiritContextMenu(items);
		menu.addSpiritContextMenuListener(new SpiritContextMenuListener()
		{
			public void onContextItemSelect(SpiritContextItem item)
			{
				log("menu:" + item.getValue());
			}
		});
		menu.addSpiritContextSelectionListener(new SpiritContextSelectionListener()
		{
			public void beforeContextMenuDisplay()
			{
			}

			public void beforeContextItemSelect()
			{
				log("before");
			}

			public void afterContextMenuDisplay()
			{
			}
		});
		translated.add(menu);
		SpiritTooltipContextGrid grid = new SpiritTooltipContextGrid(1, 1, "Right click opens the menu");
		grid.setText(0, 0, "Context area");
		grid.addSpiritContextMenu(menu);
		return grid;
	}

	private Widget itemSelector()
	{
		final SpiritItemSelector selector = new SpiritItemSelector(true);
		List<SpiritItem> from = new ArrayList<SpiritItem>();
		from.add(new SpiritItem("c", "3"));
		from.add(new SpiritItem("a", "1"));
		from.add(new SpiritItem("b", "2"));
		// The entries are added in the order c, a, b; the listener logs each add and remove with
		// the item value.
		selector.setFromData(from, true);
		selector.addItemSelectorListener(new SpiritItemSelectorListener()
		{
			public void onAdd(SpiritItem item)
			{
				log("added:" + item.getValue());
			}

			public void onRemove(SpiritItem item)
			{
				log("removed:" + item.getValue());
			}

			// Concatenates the values in their new order with no separator; items valued 3 and 1
			// in that order log "order:31".
			public void onOrderChange(Collection<SpiritItem> toItems)
			{
				String order = "";
				for (SpiritItem item : toItems)
				{
					order += item.getValue();
				}
				log("order:" + order);
			}
		});
		return panel(selector, button("resetSelector", "Reset", new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				selector.reset();
			}
		}));
	}

	private Widget pager()
	{
		// Only this pager is registered for language changes and has navigation and sort
		// listeners; plain uses the no-argument constructor and only logs through the mirror
		// button.
		final SpiritNavigaton pager = new SpiritNavigaton("pager", 10, "name", new String[][] { { "10", "10" }, { "20", "20" } }, new String[][] { { "Name", "sort.name" }, { "Date", "sort.date" } });
		pager.getElement().setId("pagingBar");
		pager.initListSize(45);
		pager.addNavigationListener(new SpiritNavigationListener()
		{
			public void onNavigation(int actualSite, int entriesProSite)
			{
				log("page:" + actualSite + "/" + entriesProSite);
			}
		});
		pager.addSortListener(new SpiritSortListener()
		{
			public void onSort(int actualSite, int entriesProSite, String sort)
			{
				log("sort:" + actualSite + "/" + entriesProSite + "/" + sort);
			}
		});
		translated.add(pager);
		final SpiritNavigaton plain = new SpiritNavigaton();
		plain.initListSize(3);
		return panel(pager, plain, button("mirror", "Mirror", new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				// The pager's data-dir attribute holds the current direction. Any value other than
				// "rtl", including no attribute at all, gives RTL, so the first click mirrors both
				// pagers to RTL and the next one turns them back to LTR.
				HasDirection.Direction next = "rtl".equals(pager.getElement().getAttribute("data-dir")) ? HasDirection.Direction.LTR : HasDirection.Direction.RTL;
				pager.mirror(next);
				plain.mirror(next);
				// Written after both pagers are mirrored, so the attribute always names the
				// direction currently shown.
				pager.getElement().setAttribute("data-dir", next == HasDirection.Direction.RTL ? "rtl" : "ltr");
				log("mirrored:" + next);
			}
		}));
	}

	private void choosers()
	{
		Language[] languages = new Language[] { new Language("en", "English", "LTR"), new Language("de", "Deutsch", "LTR") };
		LanguageChooser languageChooser = new LanguageChooser(APPLICATION, PATH, FILE, languages, "en");
		languageChooser.addLanguageChangeListener(new LogLanguageListener("language"));
		section("languageChooserSection", languageChooser);

		// the countries as the language configuration writes them
		NodeList countryElements = XMLParser.parse("<countries><country code=\"US\" value=\"United States\"><language code=\"en\" value=\"English\" direction=\"LTR\"/></country>"
				+ "<country code=\"DE\" value=\"Deutschland\"><language code=\"de\" value=\"Deutsch\" direction=\"LTR\"/></country>"
				+ "<country code=\"CH\" value=\"Schweiz\"><language code=\"de\"/><language code=\"en\"/></country></countries>").getDocumentElement().getElementsByTagName("country");
		// One Country per country element, in document order, so index 0 is US, index 1 DE and
		// index 2 CH.
		Country[] countries = new Country[countryElements.getLength()];
		for (int i = 0; i < countries.length; i++)
		{
			countries[i] = new Country((Element) countryElements.item(i));
		}
		CountryChooser countryChooser = new CountryChooser(countries, "US");
		countryChooser.addContryChangeListener(new CountryChangeListener()
		{
			public void onCountryChange(Language[] languages)
			{
				String codes = "";
				// The null check stops at once on a null array and logs "country:" with nothing
				// after it; a country with languages de and en logs "country:de,en".
				for (int i = 0; languages != null && i < languages.length; i++)
				{
					codes += (i > 0 ? "," : "") + languages[i].getCode();
				}
				log("country:" + codes);
			}
		});
		section("countryChooserSection", countryChooser);

		// choosers whose lists have no English and no United States entry
		final Country[] withoutUs = Arrays.copyOfRange(countries, 1, countries.length);
		section("withoutDefaultsSection", button("choosersWithoutDefaults", "Choosers without English and US", new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				// Each click builds new choosers and appends another section at the end of the
				// page.
				LanguageChooser german = new LanguageChooser(APPLICATION, PATH, FILE, new Language[] { new Language("de", "Deutsch", "LTR") }, "de");
				german.addLanguageChangeListener(new LogLanguageListener("german"));
				section("withoutDefaults", german, new CountryChooser(withoutUs, "DE"));
			}
		}));

		// the chooser that translates the whole page
		SpiritLanguageChooser chooser = SpiritLanguageChooser.getInstance(true, APPLICATION, PATH, FILE, "US", "en");
		chooser.addLanguageChangeListener(new LogLanguageListener("spirit")
		{
			@Override
			public void onLanguageChange(String code, HasDirection.Direction direction, LanguageProperties properties)
			{
				// Logs first, then keeps properties and direction for later popups before
				// forwarding, so a widget that opens a popup while handling the change already
				// sees the new language.
				super.onLanguageChange(code, direction, properties);
				Example.this.language = properties;
				Example.this.direction = direction;
				for (LanguageChangeListener listener : translated)
				{
					listener.onLanguageChange(code, direction, properties);
				}
			}
		});
		section("spiritLanguageChooser", chooser);
	}

	private void callbacks()
	{
		// Shared by all three buttons below; onSuccess logs whether the returned text contains a
		// countries element.
		final AsyncCallback<String> wrapped = new AsyncCallback<String>()
		{
			public void onFailure(Throwable caught)
			{
				log("wrapped:failure");
			}

			public void onSuccess(String result)
			{
				log("wrapped:success:" + result.contains("<countries>"));
			}
		};
		section("messagePopupCallback", button("rpcSuccess", "RPC success", new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				// The MessagePopupCallback wraps the logging callback, so a log line shows that
				// the wrapper passed the result or failure on.
				LanguageLoaderService.Util.getInstance().configure(APPLICATION, new MessagePopupCallback(wrapped));
			}
		}), button("rpcFailure", "RPC failure", new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				// a name with ".." is refused and no language/language.xml ships, so the call fails
				LanguageLoaderService.Util.getInstance().configure("..", new MessagePopupCallback(wrapped));
			}
		}));

		final TextBox message = new TextBox();
		message.getElement().setId("ehrMessage");
		section("ehrCallback", message, button("ehrFailure", "Fail", new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				// Calls onFailure directly, with no server call, using the typed text as the
				// exception message; "expected" goes to the parent as the ignored error message,
				// and the hooks below log which path EhrCallback takes.
				new ExampleEhrCallback(wrapped, "expected").onFailure(new Exception(message.getText()));
			}
		}));
	}

	/**
	 * Each row needs at least a label and a value; {"One", "1"} becomes an item labelled One with
	 * value 1 and object "object1".
	 */
	private static List<SpiritListBoxItem> items(String[][] labelsAndValues)
	{
		List<SpiritListBoxItem> items = new ArrayList<SpiritListBoxItem>();
		for (String[] item : labelsAndValues)
		{
			items.add(new SpiritListBoxItem(item[0], item[1], "object" + item[1]));
		}
		return items;
	}

	/**
	 * The id set here is what the shared list handler compares and what each section's buttons are
	 * found by.
	 */
	static Button button(String id, String text, ClickHandler handler)
	{
		Button button = new Button(text, handler);
		button.getElement().setId(id);
		return button;
	}

	private static Widget panel(Widget... widgets)
	{
		FlowPanel panel = new FlowPanel();
		for (Widget widget : widgets)
		{
			panel.add(widget);
		}
		return panel;
	}

	/**
	 * The host page needs an element with id "widgets"; sections appear in the order of the calls,
	 * which GwtExtExample also uses.
	 */
	static void section(String id, Widget... widgets)
	{
		Widget panel = panel(widgets);
		panel.getElement().setId(id);
		panel.setStyleName("section");
		RootPanel.get("widgets").add(panel);
	}

	/**
	 * Appends one Label per call to the host element "log", so lines read oldest first.
	 */
	static void log(String line)
	{
		RootPanel.get("log").add(new Label(line));
	}

	/**
	 * Lets the example choose the one format that DateFormater shares.
	 */
	private static class ExampleDateFormater extends DateFormater
	{
		/**
		 * Replaces the static dateFormater of DateFormater, so every later DateFormater call that
		 * uses the shared format, from any widget, uses this pattern.
		 */
		static void use(String pattern)
		{
			dateFormater = DateTimeFormat.getFormat(pattern);
		}
	}

	/**
	 * Logs each action number under the popup's name and returns true for every action.
	 */
	private static class LogPopupListener implements SpiritPopupListener
	{
		private final String name;

		LogPopupListener(String name)
		{
			this.name = name;
		}

		public boolean onAction(int action)
		{
			log(name + ":" + action);
			return true;
		}
	}

	private static class LogLanguageListener implements LanguageChangeListener
	{
		private final String name;

		LogLanguageListener(String name)
		{
			this.name = name;
		}

		public void onLanguageChange(String code, HasDirection.Direction direction, LanguageProperties properties)
		{
			// Reads one key from properties, so it expects non-null properties on every call.
			log(name + ":" + code + ":" + properties.getString("date.picker.day"));
		}

		public void onLanguageInitialRecieve(String code, HasDirection.Direction direction, LanguageProperties properties)
		{
			// Delegates through a normal virtual call, so the anonymous subclass at the
			// SpiritLanguageChooser also stores and forwards the initial language, not only later
			// changes.
			onLanguageChange(code, direction, properties);
		}
	}

	/**
	 * The tab widget: a label that keeps its data object.
	 */
	private static class ExampleTab extends Label implements SpiritTabWidget<String>
	{
		private String dataObject = null;
		private boolean enabled = true;

		ExampleTab()
		{
			super("tab content");
		}

		public String getTabTitle()
		{
			return "Tab";
		}

		public Widget getTabWidget()
		{
			return this;
		}

		public String getTabTooltip()
		{
			return "a tab";
		}

		public void setDataObject(String dataObject)
		{
			this.dataObject = dataObject;
		}

		public String getDataObject()
		{
			return dataObject;
		}

		public void setEnabled(boolean enabled)
		{
			this.enabled = enabled;
		}

		public boolean isEnabled()
		{
			return enabled;
		}

		/**
		 * Listeners passed in are dropped, so this tab notifies nobody.
		 */
		public void addTabListener(SpiritTabListener<String> listener)
		{
		}
	}

	private static class ExampleTabPanel extends SpiritTabPanel<String, ExampleTab>
	{
		ExampleTabPanel(boolean isTabRemovable, int tabMaximum)
		{
			// The factory returns a fresh ExampleTab on each call, so no tab widget is shared
			// between tabs.
			super(new SpiritTabWidgetFactory<String, ExampleTab>()
			{
				public ExampleTab getTabWidget()
				{
					return new ExampleTab();
				}
			}, Arrays.asList("first"), isTabRemovable, tabMaximum);
		}

		public void onAdd(SpiritTabWidget<ExampleTab> tabWidget)
		{
			log("tab:add");
		}

		public void onValueChange(SpiritTabWidget<ExampleTab> tabWidget)
		{
			log("tab:change");
		}
	}

	private static class ExampleEhrCallback extends EhrCallback
	{
		ExampleEhrCallback(AsyncCallback<String> callback, String ignoreErrorMessage)
		{
			super(callback, ignoreErrorMessage);
		}

		public void redirectToLogin()
		{
			log("ehr:login");
		}

		public void redirectToPatientConsent(String consentKey)
		{
			log("ehr:consent:" + consentKey);
		}

		public void showAccessDenied()
		{
			log("ehr:denied");
		}

		/**
		 * Returns true only when the exception message contains "mapped"; typing "not mapped" into
		 * the text box gives true, an empty text box false.
		 */
		public boolean showErrorMessageMapping(Throwable caught)
		{
			log("ehr:mapping");
			return caught.getMessage().contains("mapped");
		}

		public void showErrorMessage(Throwable caught)
		{
			log("ehr:error");
		}
	}
}
