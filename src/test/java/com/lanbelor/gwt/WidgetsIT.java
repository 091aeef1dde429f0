/*
 * Tries the example page's widgets by hand through Selenium, one test per job. Each test acts with
 * clicks, selections, typing or mouse moves, and the page writes a log line per widget event, such
 * as date:20230705 or page:2/10. The tests then check that log together with visible texts, class
 * attributes, cookies and element positions. The private helpers at the end type into the list
 * editor, read one side of the item selector and open the context menu on the grid.
 */
package com.lanbelor.gwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

/**
 * The widget jobs of the library, tried by hand on the example page.
 */
public class WidgetsIT extends ExamplePage
{
	@Test
	public void datePickerMarksMissingPartsAndReportsACompleteDate()
	{
		select("#datePicker #day", "05");
		select("#datePicker #month", "07");
		// With day and month chosen, only the Year label is marked invalid.
		assertEquals(Arrays.asList("Year"), texts("#datePicker .label_date_invalid"));
		select("#datePicker #year", "2023");
		// Once all three parts are set, the date is logged as yyyyMMdd.
		waitForLog("date:20230705");
		assertTrue(texts("#datePicker .label_date_invalid").isEmpty());
		// a day the month does not have gives no date
		select("#datePicker #day", "31");
		// The 31st of July exists, so it is logged.
		waitForLog("date:20230731");
		select("#datePicker #month", "02");
		// February has no 31st, so no line is added and the last line is still the July date.
		assertEquals("date:20230731", log().get(log().size() - 1));
		select("#datePicker #day", "28");
		waitForLog("date:20230228");
	}

	@Test
	public void dateTimePickerFillsNowAndSwitchesToTheTime()
	{
		// The hour list stays hidden until the clock is chosen.
		assertFalse(find("#dateTimePicker #hour").isDisplayed());
		click("#dateTimePicker .datePickerNow");
		// Now fills in the current year, checked against the test machine's clock.
		assertEquals(new SimpleDateFormat("yyyy").format(new Date()), find("#dateTimePicker #year").getAttribute("value"));
		click("#dateTimePicker .datePickerClock");
		assertTrue(find("#dateTimePicker #hour").isDisplayed());
		assertFalse(find("#dateTimePicker #day").isDisplayed());
		// an hour other than the one "now" filled in, so that choosing it changes the date
		String hour = "09".equals(new SimpleDateFormat("HH").format(new Date())) ? "10" : "09";
		select("#dateTimePicker #hour", hour);
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// The log line must start with date and hour as yyyyMMddHH. For example, on 5 July 2023
		// with hour 09, it must start with datetime:2023070509.
		assertTrue(log().toString(), log().stream().anyMatch(line -> line.startsWith("datetime:" + day + hour)));
	}

	@Test
	public void dateFormaterFormatsAndParsesWithItsSharedFormat()
	{
		click("#formatDate");
		// With an empty input, the click is refused with a log line.
		waitForLog("format refused: no date");
		find("#dateInput").sendKeys("20230705");
		click("#formatDate");
		// 20230705 is formatted as dd.MM.yyyy, giving 05.07.2023, and parsed back to the same
		// value.
		waitForLog("format:05.07.2023 parse:20230705");
	}

	@Test
	public void contextMenuWithSubAndToggleItems()
	{
		openContextMenu();
		// the separator given before the first item is dropped
		assertEquals("Open", texts(".contextMenu .contextLabel").get(0));
		click(".contextMenu [id='menu.open']");
		// Clicking Open logs before and then the item's id, which are the last two lines.
		assertEquals(Arrays.asList("before", "menu:menu.open"), log().subList(log().size() - 2, log().size()));

		openContextMenu();
		// Hovering over the more item opens the submenu. Its nested item is then looked up
		// anywhere on the page.
		new Actions(driver).moveToElement(find(".contextMenu [id='menu.more']")).perform();
		waitFor("[id='menu.nested']");
		click("[id='menu.nested']");
		waitForLog("menu:menu.nested");

		openContextMenu();
		click(".contextMenu [id='menu.lock']");
		waitForLog("menu:menu.lock");
		openContextMenu();
		// After lock was clicked, the reopened menu offers Unlock under the same id.
		assertEquals("Unlock", find(".contextMenu [id='menu.lock']").getText());
	}

	@Test
	public void tooltipContextGridShowsItsTooltipAndOpensTheMenuAtThePointer()
	{
		new Actions(driver).moveToElement(find("#contextArea table")).perform();
		waitFor(".tooltip");
		// Hovering over the grid shows its own tooltip text.
		assertEquals("Right click opens the menu", find(".tooltip").getText());
		WebElement area = find("#contextArea table");
		// Selenium offsets count from the element's centre, so the right click lands 10 px right
		// of the centre. The menu top must be within 4 px of the pointer's height: for a grid at y
		// 200 that is 40 px high, the pointer is at 220 and the top must lie between 216 and 224.
		new Actions(driver).moveToElement(area, 10, 0).contextClick().perform();
		waitFor(".contextMenu");
		int menuTop = find(".contextMenu").getRect().getY();
		int pointer = area.getRect().getY() + area.getRect().getHeight() / 2;
		assertTrue(menuTop + " near " + pointer, Math.abs(menuTop - pointer) < 5);
	}

	@Test
	public void tooltipAppearsAfterAWaitWithLineBreaksAndHidesOnMouseOut() throws InterruptedException
	{
		// leaving before the wait is over shows nothing
		new Actions(driver).moveToElement(find("#tooltip .gwt-Label")).pause(100).moveToElement(find("#datePicker")).perform();
		Thread.sleep(900);
		// After a 100 ms hover and then leaving, no tooltip exists even 900 ms later.
		assertTrue(driver.findElements(By.cssSelector(".tooltip")).isEmpty());

		new Actions(driver).moveToElement(find("#tooltip .gwt-Label")).perform();
		// Right after the pointer enters, no tooltip is shown yet; it only appears after the wait.
		assertTrue(texts(".tooltip").isEmpty());
		waitFor(".tooltip");
		assertEquals("Tooltip text\nsecond line", find(".tooltip").getText());
		new Actions(driver).moveToElement(find("#datePicker")).perform();
		// Moving away hides the tooltip at once.
		assertTrue(texts(".tooltip").isEmpty());

		// The button carries its own tooltip text.
		new Actions(driver).moveToElement(find("#tooltip button")).perform();
		waitFor(".tooltip");
		assertEquals("Button tooltip", find(".tooltip").getText());
	}

	@Test
	public void listBoxKeepsLabelValueAndObject()
	{
		select("#listBox", "Two");
		click("#showSelection");
		// The log joins label, value and object with slashes.
		waitForLog("listbox:Two/2/object2");
	}

	@Test
	public void listBoxRemovesOptionsWithTheirObjects()
	{
		// a new option with a removed option's value has no object
		select("#listBox", "Two");
		// Removing Two drops its object, so the option added again with value 2 logs a null
		// object.
		click("#removeSelected");
		editList("2", "#addValue");
		click("#showSelection");
		waitForLog("listbox:2/2/null");
		// Removing value 3 and adding 3 again replaces Three with an option labelled 3 that has no
		// object.
		editList("3", "#removeValue");
		editList("3", "#addValue");
		click("#showSelection");
		waitForLog("listbox:3/3/null");
		// an option added without a value goes by its label
		editList("Four", "#addValue");
		editList("Four", "#removeLabel");
		// After Four is added and removed by its label, the list reads One, 2, 3.
		assertEquals(Arrays.asList("One", "2", "3"), options("#listBox"));
		// the list given again, with an empty entry
		click("#resetList");
		// The reset gives three options, so the empty entry adds no option.
		assertEquals(Arrays.asList("One", "Two", "Three"), options("#listBox"));
	}

	@Test
	public void sortableListBoxSortsByLabelAndByNumber()
	{
		assertEquals(Arrays.asList("Apple", "Banana", "Cherry"), options("#sortable"));
		// The numeric list is sorted by its values 9, 10 and 100; sorted by label it would read
		// hundred, nine, ten.
		assertEquals(Arrays.asList("nine", "ten", "hundred"), options("#sortableInt"));
	}

	@Test
	public void itemSelectorMovesSelectedItemsBothWays()
	{
		// given unsorted with sorting on
		assertEquals(Arrays.asList("a", "b", "c"), texts("#itemSelector .itemSelectorItem"));
		WebElement b = driver.findElement(By.xpath("//div[@id='itemSelector']//div[text()='b']"));
		b.click();
		// A clicked item gets the selected class.
		assertTrue(b.getAttribute("class").contains("itemSelectorItemSelected"));
		click("#itemSelector .itemSelectorRight");
		waitForLog("added:2");
		// The texts span both lists: a and c on the left, then the moved b on the right.
		assertEquals(Arrays.asList("a", "c", "b"), texts("#itemSelector .itemSelectorItem"));
		// the filters work on the moved items: b stays on the right, and the right filter hides it
		List<WebElement> filters = driver.findElements(By.cssSelector("#itemSelector input"));
		// The left filter b leaves all three items shown, since b now sits on the right; the right
		// filter qq then hides b.
		filters.get(0).sendKeys("b");
		assertEquals(Arrays.asList("a", "c", "b"), texts("#itemSelector .itemSelectorItem"));
		filters.get(1).sendKeys("qq");
		assertEquals(Arrays.asList("a", "c"), texts("#itemSelector .itemSelectorItem"));
		// After a click into the right filter, b is shown again.
		filters.get(1).click();
		assertEquals(Arrays.asList("a", "c", "b"), texts("#itemSelector .itemSelectorItem"));
		driver.findElement(By.xpath("//div[@id='itemSelector']//div[text()='b']")).click();
		click("#itemSelector .itemSelectorLeft");
		waitForLog("removed:2");
	}

	@Test
	public void itemSelectorMovesSelectedItemsInTheirOrderAndResets()
	{
		driver.findElement(By.xpath("//div[@id='itemSelector']//div[text()='a']")).click();
		driver.findElement(By.xpath("//div[@id='itemSelector']//div[text()='b']")).click();
		// Each step names a button and the expected left list, with a and b selected. Down gives
		// c, a, b, and a second Down changes nothing, since b is already last. Top gives a, b, c,
		// and Up then changes nothing. Bottom gives c, a, b, and Up gives a, b, c.
		for (String[] step : new String[][] { { "Down", "c", "a", "b" }, { "Down", "c", "a", "b" }, { "Top", "a", "b", "c" }, { "Up", "a", "b", "c" },
				{ "Bottom", "c", "a", "b" }, { "Up", "a", "b", "c" } })
		{
			click("#itemSelector .itemSelector" + step[0]);
			assertEquals(step[0], Arrays.asList(step).subList(1, 4), itemSelectorList(0));
		}
		// a reset brings the chosen items back for good
		click("#itemSelector .itemSelectorRight");
		// Both selected items move to the right in their order.
		assertEquals(Arrays.asList("a", "b"), itemSelectorList(1));
		click("#resetSelector");
		// the order listener reads the chosen items
		click("#itemSelector .itemSelectorUp");
		driver.findElements(By.cssSelector("#itemSelector input")).get(1).click();
		// After the reset and Up, the left list reads c, a, b and the right list is empty.
		assertEquals(Arrays.asList("c", "a", "b"), itemSelectorList(0));
		assertTrue(itemSelectorList(1).isEmpty());
	}

	@Test
	public void pagingBarNavigatesKeepsPageSizeAndSortAndMirrors()
	{
		WebElement pager = find("#pagingBar");
		pager.findElement(By.xpath(".//button[text()='>']")).click();
		// > moves to page 2 of 10 entries per page. >| jumps to the last page, logged as page 5.
		waitForLog("page:2/10");
		pager.findElement(By.xpath(".//button[text()='>|']")).click();
		waitForLog("page:5/10");
		select("#navigatorEntries", "20");
		// A new page size starts again on page 1; the sort is then logged with page, size and key.
		waitForLog("page:1/20");
		select("#navigatorGridSort", "Date");
		waitForLog("sort:1/20/sort.date");
		// Page size and sort key are kept in cookies.
		assertEquals("20", driver.manage().getCookieNamed("pager.entriesProSide").getValue());
		assertEquals("sort.date", driver.manage().getCookieNamed("pager.sort").getValue());

		click("#mirror");
		waitForLog("mirrored:RTL");
		// Mirrored right to left, the sort select sits in the first cell that holds a select, and
		// |< is still the first button.
		assertEquals("navigatorGridSort", pager.findElement(By.cssSelector("td select")).getAttribute("id"));
		assertEquals("|<", pager.findElement(By.cssSelector("button")).getText());
		click("#mirror");
		waitForLog("mirrored:LTR");
		// Back to left to right, the first cell holds |< and both selects remain.
		assertEquals("|<", pager.findElement(By.cssSelector("td")).getText());
		assertEquals(2, pager.findElements(By.cssSelector("select")).size());
	}

	@Test
	public void messagePopupShowsTheTranslatedMessageAndDetails()
	{
		click("#openMessage");
		waitFor(".gwt-DecoratedPopupPanel");
		WebElement popup = find(".gwt-DecoratedPopupPanel");
		assertEquals("Details >>", find("[id='message.popup.detail']").getText());
		// The popup shows the translated message with its argument 42, and the Error title.
		assertTrue(popup.getText(), popup.getText().contains("Something went wrong: 42"));
		assertTrue(popup.getText().contains("Error"));
		click("[id='message.popup.detail']");
		waitFor(".gwt-DecoratedPopupPanel textarea");
		assertTrue(find(".gwt-DecoratedPopupPanel textarea").getAttribute("value").contains("java.lang.Exception: details"));
		click("[id='message.popup.close']");
		// Closing logs message:2.
		waitForLog("message:2");
		waitGone(".gwt-DecoratedPopupPanel");

		click("#openMessage");
		waitFor(".gwt-DecoratedPopupPanel");
		// Escape also closes the popup.
		new Actions(driver).sendKeys(Keys.ESCAPE).perform();
		waitGone(".gwt-DecoratedPopupPanel");

		// the same popup, twice right to left and without details: icon on the right, no detail box
		for (int i = 0; i < 2; i++)
		{
			click("#openInfo");
			waitFor(".gwt-DecoratedPopupPanel .popupInfoIcon");
			// In right to left, the info icon lies to the right of the text and the detail box
			// stays hidden; the loop shows that a second opening keeps this layout.
			assertTrue(find(".gwt-DecoratedPopupPanel .popupInfoIcon").getRect().getX() > find(".gwt-DecoratedPopupPanel .popupDetailText").getRect().getX());
			assertFalse(find(".gwt-DecoratedPopupPanel textarea").isDisplayed());
			new Actions(driver).sendKeys(Keys.ESCAPE).perform();
			waitGone(".gwt-DecoratedPopupPanel");
		}
	}

	@Test
	public void questionPopupAnswersYesAndNo()
	{
		click("#openQuestion");
		waitFor("[id='message.popup.yes']");
		assertTrue(find(".gwt-DecoratedPopupPanel").getText().contains("Go on?"));
		click("[id='message.popup.yes']");
		// Yes logs 1 and no logs 0; the popup closes after each answer.
		waitForLog("question:1");
		waitGone(".gwt-DecoratedPopupPanel");
		click("#openQuestion");
		waitFor("[id='message.popup.no']");
		click("[id='message.popup.no']");
		waitForLog("question:0");
		waitGone(".gwt-DecoratedPopupPanel");
	}

	@Test
	public void tabPanelAddsRemovesAndRenumbersTabs()
	{
		// The first panel lets tabs be closed; the last panel is the one with the tab limit.
		WebElement removable = find("#tabs > .gwt-TabPanel");
		removable.findElement(By.cssSelector(".addTab")).click();
		removable.findElement(By.cssSelector(".addTab")).click();
		// After two adds there are three numbered tabs, each with its X close mark, followed by
		// the + tab.
		assertEquals(Arrays.asList("Tab 1\nX", "Tab 2\nX", "Tab 3\nX", "+"), texts("#tabs > .gwt-TabPanel:first-child .gwt-TabBarItem"));
		removable.findElements(By.cssSelector(".closeTab")).get(0).click();
		// Closing the first tab renumbers the rest from 1.
		assertEquals(Arrays.asList("Tab 1\nX", "Tab 2\nX", "+"), texts("#tabs > .gwt-TabPanel:first-child .gwt-TabBarItem"));
		removable.findElements(By.cssSelector(".closeTab")).get(0).click();
		removable.findElements(By.cssSelector(".closeTab")).get(0).click();
		// closing the last tab makes a fresh one
		assertEquals(Arrays.asList("Tab 1\nX", "+"), texts("#tabs > .gwt-TabPanel:first-child .gwt-TabBarItem"));

		// at most 3 tabs on the other panel
		WebElement fixed = find("#tabs > .gwt-TabPanel:last-child");
		for (int i = 0; i < 3; i++)
		{
			// Three clicks end at three tabs, with no close marks on this panel.
			fixed.findElement(By.cssSelector(".addTab")).click();
		}
		assertEquals(Arrays.asList("Tab 1", "Tab 2", "Tab 3", "+"), texts("#tabs > .gwt-TabPanel:last-child .gwt-TabBarItem"));
	}

	@Test
	public void fileChooserShowsThePickedFileBehindItsButton() throws Exception
	{
		// The temporary file is deleted in finally even when an assertion fails.
		File file = File.createTempFile("report", ".txt");
		try
		{
			WebElement button = find("#fileChooser .fileUploadDecoratedButton");
			assertEquals("Choose file", button.getText());
			// elementFromPoint at the button's centre must return the decorated element, so that
			// element lies on top of the button.
			Object onTop = ((JavascriptExecutor) driver).executeScript("var r = arguments[0].getBoundingClientRect();"
					+ "return document.elementFromPoint(r.left + r.width / 2, r.top + r.height / 2).className;", button);
			assertEquals("fileUploadDecorated", onTop);
			// The path is sent to the file input itself, and the file box then ends with the
			// file's name.
			find("#fileChooser input[type=file]").sendKeys(file.getAbsolutePath());
			assertTrue(find("#fileChooser .fileUploadDecoratedFileBox").getAttribute("value").endsWith(file.getName()));
		}
		finally
		{
			Files.delete(file.toPath());
		}
	}

	@Test
	public void linkLabelUnderlinesWhileHovered()
	{
		WebElement link = find("[id='Link label']");
		assertFalse(link.getAttribute("class").contains("hyperlinkUnderline"));
		new Actions(driver).moveToElement(link).perform();
		// The underline class is set only while the pointer is over the link.
		assertTrue(link.getAttribute("class").contains("hyperlinkUnderline"));
		new Actions(driver).moveToElement(find("#datePicker")).perform();
		assertFalse(link.getAttribute("class").contains("hyperlinkUnderline"));
		link.click();
		waitForLog("link");
	}

	private static void editList(String text, String button)
	{
		// The text box is cleared so that each call enters only its own text.
		find("#listText").clear();
		find("#listText").sendKeys(text);
		click(button);
	}

	/**
	 * The labels in the item selector's available (0) or chosen (1) list.
	 */
	private static List<String> itemSelectorList(int side)
	{
		List<String> labels = new java.util.ArrayList<String>();
		// The item selector lists are taken in page order, so index 0 is the available list and 1
		// the chosen list.
		for (WebElement item : driver.findElements(By.cssSelector("#itemSelector .itemSelectorList")).get(side).findElements(By.cssSelector(".itemSelectorItem")))
		{
			labels.add(item.getText());
		}
		return labels;
	}

	private static void openContextMenu()
	{
		// Right-clicks the centre of the grid and waits until the menu is shown.
		new Actions(driver).contextClick(find("#contextArea table")).perform();
		waitFor(".contextMenu");
	}
}
