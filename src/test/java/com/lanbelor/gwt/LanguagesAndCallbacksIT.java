/*
 * Drives the example page's language and country choosers and its RPC callback buttons, then
 * checks each result through the page log, cookies and widget texts. The page log is read as a
 * list of strings whose lines take the form source:value. Each test selects or clicks by CSS
 * selector, then waits for a log line before it asserts anything further. The EHR callback test
 * compares only the lines that one click adds, so lines logged earlier cannot disturb it.
 */
package com.lanbelor.gwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.openqa.selenium.JavascriptExecutor;

/**
 * The language choosers against the real language service, the translated widgets, and the RPC
 * callbacks of the example page.
 */
public class LanguagesAndCallbacksIT extends ExamplePage
{
	@Test
	public void languageChooserLoadsTheChosenLanguageAndKeepsItInACookie()
	{
		// The first option is the chooser's blank entry. The log already holds the English word
		// Day before any choice, so the page starts in English.
		assertEquals(Arrays.asList("", "Deutsch", "English"), options("#languageChooserSection select"));
		assertTrue(log().contains("language:en:Day"));
		select("#languageChooserSection select", "Deutsch");
		waitForLog("language:de:Tag");
		// The choice is stored in the selectedLanguageCode cookie, and the refresh shows that
		// German comes back from that cookie rather than English.
		assertEquals("de", driver.manage().getCookieNamed("selectedLanguageCode").getValue());
		driver.navigate().refresh();
		waitForLog("language:de:Tag");
	}

	@Test
	public void countryChooserPassesOnTheCountrysLanguages()
	{
		assertEquals(Arrays.asList("", "Deutschland", "Schweiz", "United States"), options("#countryChooserSection select"));
		// The country chooser shows US before any choice is made.
		assertEquals("US", find("#countryChooserSection select").getAttribute("value"));
		// Choosing Schweiz logs its two languages joined by a comma, de,en, and stores CH in the
		// selectedCountryCode cookie.
		select("#countryChooserSection select", "Schweiz");
		waitForLog("country:de,en");
		assertEquals("CH", driver.manage().getCookieNamed("selectedCountryCode").getValue());
		// With the blank entry there is no country, so the log line ends right after the colon.
		select("#countryChooserSection select", "");
		waitForLog("country:");
	}

	@Test
	public void choosersWithoutEnglishOrUsFallBackToTheirDefaults()
	{
		// no cookies yet, and a browser language without a country, as a browser set to French gives
		driver.manage().deleteAllCookies();
		((JavascriptExecutor) driver).executeScript("for (var i = -1; i < frames.length; i++) Object.defineProperty((i < 0 ? window : frames[i]).navigator, 'language', { value: 'fr' });");
		// The script above overrode navigator.language in the top window (loop index -1) and in
		// every frame, so both choosers see only fr and must settle on German and DE.
		click("#choosersWithoutDefaults");
		waitForLog("german:de:Tag");
		assertEquals("DE", find("#withoutDefaults #countryChooser").getAttribute("value"));
		// the blank entry loads the service's fallback, English
		select("#withoutDefaults #languageChooser", "");
		waitForLog("german:null:Day");
	}

	@Test
	public void spiritLanguageChooserSwitchesThePageFromEnglishToGerman()
	{
		// Cat is chosen first so the later value check can show that the selection survives the
		// switch: the value stays animal.cat while the label becomes Katze.
		select("#translatable", "Cat");
		select("#spiritLanguageChooser #languageChooser", "Deutsch");
		waitForLog("spirit:de:Tag");
		// One language switch translates the date picker label, the list box labels, the paging
		// bar and the file button, all checked below.
		assertEquals("Tag", texts("#datePicker .label_date_valid").get(0));
		assertEquals(Arrays.asList("Hund", "Katze", "Pferd"), options("#translatable"));
		assertEquals("animal.cat", find("#translatable").getAttribute("value"));
		assertTrue(find("#pagingBar").getText().contains("Einträge pro Seite"));
		assertEquals("Datei wählen", find("#fileChooser .fileUploadDecoratedButton").getText());

		// a country narrows the languages
		select("#spiritLanguageChooser #countryChooser", "Deutschland");
		// With Deutschland chosen, only the blank entry and Deutsch remain.
		assertEquals(Arrays.asList("", "Deutsch"), options("#spiritLanguageChooser #languageChooser"));
	}

	@Test
	public void messagePopupCallbackShowsAnErrorAndPassesResultsOn()
	{
		// The wrapped callback logs true on success; on failure it logs the failure and also shows
		// the message popup.
		click("#rpcSuccess");
		waitForLog("wrapped:success:true");
		click("#rpcFailure");
		waitForLog("wrapped:failure");
		assertTrue(find(".gwt-DecoratedPopupPanel").getText().contains("An error has occurred"));
	}

	@Test
	public void ehrCallbackMapsKnownServerErrors()
	{
		assertEhr("USR_VALIDATION_FAILED", "ehr:login");
		assertEhr("Session for id 7 does not exist", "ehr:login");
		assertEhr("EhrException 1030", "ehr:login");
		assertEhr("code 4700", "ehr:denied");
		assertEhr("code 4701", "ehr:consent:consent.not.given");
		assertEhr("code 4703", "ehr:consent:consent.insufficient.rights");
		// No lines are passed here, so this message must add nothing after the wrapped failure
		// line.
		assertEhr("this was Expected");
		assertEhr("mapped failure", "ehr:mapping");
		// An unknown message is logged by both the mapping and the error handler, in that order.
		assertEhr("anything else", "ehr:mapping", "ehr:error");
	}

	private static void assertEhr(String message, String... lines)
	{
		int before = log().size();
		find("#ehrMessage").clear();
		find("#ehrMessage").sendKeys(message);
		click("#ehrFailure");
		// Only the lines added by this click are kept.
		List<String> added = log().subList(before, log().size());
		// the wrapped callback always hears of the failure first
		assertEquals(message, "wrapped:failure", added.get(0));
		assertEquals(message, Arrays.asList(lines), added.subList(1, added.size()));
	}
}
