/*
 * Base for browser tests: one headless Chromium with a throwaway profile is shared by a subclass's
 * tests and driven through static helpers that find elements by CSS selector. Before each test the
 * page is loaded, cookies are dropped and the page is reloaded, and the test waits for a log line.
 * After each test, any log line that starts with "uncaught:" fails it. The wait helpers poll for
 * up to ten seconds and fail with a message describing what they waited for.
 */
package com.lanbelor.gwt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * One headless Chromium per test class on the widget library's example page, served by the Jetty
 * the build starts (port from the system property jetty.port). Each test starts on a fresh page
 * without cookies, after the languages have arrived over RPC.
 */
public abstract class ExamplePage
{
	/**
	 * Static so that the class-level setup and the static helpers share it.
	 */
	protected static WebDriver driver;
	/**
	 * The temporary profile directory, deleted once the browser has quit.
	 */
	private static java.nio.file.Path profile;

	static String url(String path)
	{
		// Falls back to port 8080 when jetty.port is unset.
		return "http://localhost:" + System.getProperty("jetty.port", "8080") + path;
	}

	@BeforeClass
	public static void startBrowser() throws Exception
	{
		profile = java.nio.file.Files.createTempDirectory("chromium");
		ChromeOptions options = new ChromeOptions();
		options.setBinary("/usr/bin/chromium");
		// The user data dir points at the temporary profile, so no browser state carries over from
		// earlier runs.
		options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-background-networking", "--disable-component-update", "--disable-sync",
				"--no-first-run", "--lang=en-US", "--window-size=1200,2400", "--user-data-dir=" + profile);
		driver = new ChromeDriver(new ChromeDriverService.Builder().usingDriverExecutable(new java.io.File("/usr/bin/chromedriver")).build(), options);
	}

	@AfterClass
	public static void stopBrowser() throws Exception
	{
		driver.quit();
		// The profile is deleted only after the browser has quit.
		org.openqa.selenium.io.FileHandler.delete(profile.toFile());
	}

	@Before
	public void openPage()
	{
		// Cookies can be deleted only for the domain that is loaded, so the page is opened first,
		// its cookies are deleted, and it is then reloaded without them.
		driver.get(url("/example/"));
		driver.manage().deleteAllCookies();
		driver.navigate().refresh();
		// Every test step runs only after this log line has appeared.
		waitForLog("spirit:en:Day");
	}

	@After
	public void noUncaughtException()
	{
		for (String line : log())
		{
			// Each log line is checked, and the line itself is the failure message.
			org.junit.Assert.assertFalse(line, line.startsWith("uncaught:"));
		}
	}

	static WebElement find(String css)
	{
		return driver.findElement(By.cssSelector(css));
	}

	static List<String> texts(String css)
	{
		List<String> texts = new ArrayList<String>();
		for (WebElement element : driver.findElements(By.cssSelector(css)))
		{
			texts.add(element.getText());
		}
		return texts;
	}

	static List<String> log()
	{
		// Each div child of #log is one log line.
		return texts("#log > div");
	}

	static void waitForLog(String line)
	{
		// On timeout the message shows the log as it was at that moment.
		new WebDriverWait(driver, Duration.ofSeconds(10)).withMessage("log line " + line + " in " + log()).until(d -> log().contains(line));
	}

	static void waitFor(String css)
	{
		// Waits until the element exists and is displayed; stale references are ignored because
		// the page may re-render between the lookup and the check.
		new WebDriverWait(driver, Duration.ofSeconds(10)).withMessage(css).ignoring(StaleElementReferenceException.class).until(d -> !d.findElements(By.cssSelector(css)).isEmpty() && d.findElement(By.cssSelector(css)).isDisplayed());
	}

	static void waitGone(String css)
	{
		// Also succeeds when nothing matches at all.
		new WebDriverWait(driver, Duration.ofSeconds(10)).withMessage("gone: " + css).ignoring(StaleElementReferenceException.class)
				.until(d -> d.findElements(By.cssSelector(css)).stream().noneMatch(WebElement::isDisplayed));
	}

	static void select(String css, String visibleText)
	{
		new Select(find(css)).selectByVisibleText(visibleText);
	}

	static List<String> options(String css)
	{
		// The texts of the option elements under the given select.
		return texts(css + " option");
	}

	static void click(String css)
	{
		find(css).click();
	}
}
