/*
 * Exercises the login page end to end: user and password login, the organisation and role choice,
 * logout, password change with its rules, and the XUA login through an identity provider window
 * and the SAMLReceiver. openPage replaces the inherited page opening so that /login/ is loaded
 * without cookies. The static helpers type into boxes by id, submit the form, and read and close
 * the message popup. Tests assert through log lines such as userLogin:doctor, popup texts and
 * window handles. The password test changes a password on the server and sets it back before it
 * ends.
 */
package com.lanbelor.gwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * The login page (/login/) in headless Chromium: the login widget and the XUA login against the
 * running web application, its AuthenticationService, SAMLReceiver and the sign-in stand-ins (users
 * of src/main/resources/signin-users.xml, password rules of TMEDConfig).
 */
public class LoginIT extends ExamplePage
{
	@Override
	public void openPage()
	{
		// Cookies can only be deleted for the origin that is loaded. So the page is loaded first,
		// its cookies are cleared, and it is reloaded to start without a remembered language or
		// login.
		driver.get(url("/login/"));
		driver.manage().deleteAllCookies();
		driver.navigate().refresh();
		waitForLog("started");
		waitForText("#login .label_login", "User");
		// The test waits until the page's script has defined window.Blowfish, and goes on only
		// once that global exists.
		new WebDriverWait(driver, Duration.ofSeconds(10)).until(d -> Boolean.TRUE.equals(((org.openqa.selenium.JavascriptExecutor) d).executeScript("return !!window.Blowfish")));
	}

	static void waitForText(String css, String text)
	{
		// Polls texts(css) for up to 10 seconds until it holds the text. The failure message is
		// built once, before waiting, so it shows the texts as they were when the wait began.
		new WebDriverWait(driver, Duration.ofSeconds(10)).withMessage(text + " in " + texts(css)).until(d -> texts(css).contains(text));
	}

	static void type(String id, String text)
	{
		WebElement box = find("#" + id);
		// The box is cleared first so that earlier input does not run into the new text.
		box.clear();
		box.sendKeys(text);
	}

	static void login(String user, String password)
	{
		type("textBoxUser", user);
		type("textBoxPassword", password);
		click("#buttonLogin");
	}

	/** The message of the popup shown now; closes it. */
	static String popup()
	{
		// The close button's id contains dots, which a # selector would read as classes, so an
		// attribute selector is used. Waiting until the popup is gone keeps the next popup() call
		// from reading this one again.
		waitFor(".gwt-DecoratedPopupPanel");
		String text = find(".gwt-DecoratedPopupPanel").getText();
		click("[id='message.popup.close']");
		waitGone(".gwt-DecoratedPopupPanel");
		return text;
	}

	static WebElement button(String text)
	{
		// Matches a button inside #login by its exact text, such as Login or Back, so it only
		// finds the English labels.
		return driver.findElement(By.xpath("//div[@id='login']//button[text()='" + text + "']"));
	}

	@Test
	public void loginSettingsOfferPasswordChangeWithTheRulesAsTooltip()
	{
		// The switch to password change is offered before any login.
		assertTrue(find("#buttonSwitchToPasswordChange").isDisplayed());
		type("textBoxUser", "nurse");
		type("textBoxPassword", "Nurse#1234");
		click("#buttonSwitchToPasswordChange");
		waitFor("#textBoxPasswordNew");
		// Hovering over the new password box shows the rules as a tooltip; the check looks for the
		// minimum length 8 and the upper case rule.
		new Actions(driver).moveToElement(find("#textBoxPasswordNew")).perform();
		waitFor(".tooltip");
		String tooltip = find(".tooltip").getText();
		assertTrue(tooltip, tooltip.contains("8") && tooltip.toLowerCase().contains("upper case"));
	}

	@Test
	public void loginTextsInEnglishAndGerman()
	{
		// Index 0 of the login labels is the user label and index 1 is the password label.
		assertEquals("Password", texts("#login .label_login").get(1));
		assertEquals("Login", find("#buttonLogin").getText());
		// The German check waits for Benutzer before reading the other texts.
		click("#language-de");
		waitForText("#login .label_login", "Benutzer");
		assertEquals("Passwort", texts("#login .label_login").get(1));
		assertEquals("Anmelden", find("#buttonLogin").getText());
	}

	@Test
	public void loginWithUserAndPasswordAndAWrongPasswordRefused()
	{
		login("doctor", "wrong");
		assertTrue(popup().contains("Login failed: wrong user or password."));
		// A refused login must log no userLogin line and must empty the password box.
		assertFalse(log().toString(), log().toString().contains("userLogin"));
		assertEquals("", find("#textBoxPassword").getAttribute("value"));
		login("doctor", "Doctor#123");
		waitForLog("userLogin:doctor");
	}

	@Test
	public void choosingOrganisationAndRole()
	{
		login("doctor", "Doctor#123");
		waitForLog("userLogin:doctor");
		// The first select in #login holds the organisations and the second holds the roles; only
		// the first two organisation options are compared.
		WebElement organisations = driver.findElements(By.cssSelector("#login select")).get(0);
		waitFor("#login select");
		assertEquals(List.of("Clinic North", "Clinic South"), options("#login select:nth-of-type(1)").subList(0, 2));
		new org.openqa.selenium.support.ui.Select(organisations).selectByVisibleText("Clinic South");
		// The roles follow the organisation: Clinic South offers only Physician, while Clinic
		// North offers Administrator and Physician.
		assertEquals(List.of("Physician"), roles());
		new org.openqa.selenium.support.ui.Select(organisations).selectByVisibleText("Clinic North");
		assertEquals(List.of("Administrator", "Physician"), roles());
		new org.openqa.selenium.support.ui.Select(driver.findElements(By.cssSelector("#login select")).get(1)).selectByVisibleText("Administrator");
		button("Login").click();
		// The log line joins user, organisation and role with colons.
		waitForLog("organisationRoleLogin:doctor:Clinic North:Administrator");

		// one organisation with one role: chosen at once
		login("nurse", "Nurse#1234");
		waitForLog("organisationRoleLogin:nurse:Clinic North:Nurse");
		// no role for the application
		login("visitor", "Visitor#123");
		assertTrue(popup().contains("You have no permission for this application."));
	}

	static List<String> roles()
	{
		// Collects the option texts of the second select, the roles, in page order.
		List<String> roles = new ArrayList<String>();
		for (WebElement option : driver.findElements(By.cssSelector("#login select")).get(1).findElements(By.tagName("option")))
		{
			roles.add(option.getText());
		}
		return roles;
	}

	@Test
	public void logoutEndsTheSessionsLogin()
	{
		login("nurse", "Nurse#1234");
		waitForLog("organisationRoleLogin:nurse:Clinic North:Nurse");
		click("#logout");
		// The logout logs true. Asking for the logged-in user afterwards logs loginFailed, which
		// shows the session has no login left.
		waitForLog("logout:true");
		click("#logged-in-user");
		waitForLog("loginFailed");

		// the widget's own way out: back from the organisation and role choice
		login("doctor", "Doctor#123");
		waitForLog("userLogin:doctor");
		button("Back").click();
		waitFor("#textBoxUser");
		// Counts the loginFailed lines so far, so the wait can expect exactly one more. For
		// example, with 1 line before the click, it waits for 2, which shows that Back dropped the
		// pending login.
		int failed = (int) log().stream().filter("loginFailed"::equals).count();
		click("#logged-in-user");
		new WebDriverWait(driver, Duration.ofSeconds(10)).until(d -> log().stream().filter("loginFailed"::equals).count() == failed + 1);
	}

	@Test
	public void passwordChangeAndARuleViolationRefused()
	{
		// A five-letter password breaks the length rule; NoDigitsHere then breaks the digit rule
		// on the same form.
		changePassword("nurse", "Nurse#1234", "short");
		assertTrue(popup().contains("The new password needs at least 8 characters."));
		newPassword("NoDigitsHere");
		assertTrue(popup().contains("The new password needs at least 1 digits."));
		click("#buttonPasswordChangeBackToLogin");
		changePassword("nurse", "Nurse#1234", "Nurse#5678");
		waitFor("#textBoxUser");
		// After the change, the old password is refused and the new one logs in.
		login("nurse", "Nurse#1234");
		assertTrue(popup().contains("Login failed"));
		login("nurse", "Nurse#5678");
		waitForLog("organisationRoleLogin:nurse:Clinic North:Nurse");
		// The password is set back to Nurse#1234, which the other tests log in with. Afterwards
		// the user box is left empty.
		changePassword("nurse", "Nurse#5678", "Nurse#1234");
		waitFor("#textBoxUser");
		assertEquals("", find("#textBoxUser").getAttribute("value"));
	}

	static void changePassword(String user, String old, String password)
	{
		// Fills the login form with the current credentials, then switches to the change form.
		// newPassword types the same value into the new and retry boxes and submits.
		waitFor("#textBoxUser");
		type("textBoxUser", user);
		type("textBoxPassword", old);
		click("#buttonSwitchToPasswordChange");
		newPassword(password);
	}

	static void newPassword(String password)
	{
		waitFor("#textBoxPasswordNew");
		type("textBoxPasswordNew", password);
		type("textBoxPasswordRetry", password);
		click("#buttonPasswordChange");
	}

	/** Both forms built; the listener hears of the one whose request came from the server (the other is built before it is added). */
	@Test
	public void samlRequestPerIdentityProvider()
	{
		waitForLog("samlRequest");
		assertEquals(1, log().stream().filter("samlRequest"::equals).count());
		assertEquals(List.of("Stand-in identity provider", "Portal identity provider"), texts("#xua .link_login"));
		List<WebElement> forms = driver.findElements(By.cssSelector("#xua form"));
		assertTrue(forms.get(0).getAttribute("action").endsWith("/idp/login"));
		// The first form's SAMLRequest field is Base64; decoded as UTF-8, it must be an
		// AuthnRequest that names the SAMLReceiver as consumer, /idp/login as destination and ehr
		// as issuer.
		String request = new String(Base64.getDecoder().decode(forms.get(0).findElement(By.name("SAMLRequest")).getAttribute("value")), StandardCharsets.UTF_8);
		assertTrue(request, request.contains("AuthnRequest") && request.contains("AssertionConsumerServiceURL=\"" + url("/SAMLReceiver") + "\"")
				&& request.contains("Destination=\"" + url("/idp/login") + "\"") && request.contains(">ehr</saml:Issuer>"));
		assertTrue(forms.get(1).getAttribute("action").endsWith("/SpiritEhrPortal/IdentityProvider"));
		// The portal form's request field stays empty.
		assertEquals("", forms.get(1).findElement(By.name("SAMLRequest")).getAttribute("value"));
		assertEquals("IdentityProvider", forms.get(0).getAttribute("target"));
	}

	@Test
	public void xuaLoginThroughTheIdentityProvidersPopupAndSAMLReceiver()
	{
		waitForLog("samlRequest");
		String page = driver.getWindowHandle();
		driver.findElements(By.cssSelector("#xua .link_login")).get(0).click();
		new WebDriverWait(driver, Duration.ofSeconds(10)).until(d -> d.getWindowHandles().size() == 2);
		// The provider window is the one handle that differs from the page's handle.
		String idp = driver.getWindowHandles().stream().filter(h -> !h.equals(page)).findFirst().get();
		driver.switchTo().window(idp);
		waitFor("#idp-uid");
		find("#idp-uid").sendKeys("doctor");
		find("#idp-password").sendKeys("wrong");
		click("#idp-login");
		// A wrong password shows #idp-error in the same window, which then takes the right
		// password.
		waitFor("#idp-error");
		find("#idp-uid").sendKeys("doctor");
		find("#idp-password").sendKeys("Doctor#123");
		click("#idp-login");
		driver.switchTo().window(page);
		// Back on the page, the SAMLReceiver login logs the user with true, and the provider
		// window closes, leaving one handle.
		waitForLog("xuaLogin:doctor:true");
		new WebDriverWait(driver, Duration.ofSeconds(10)).until(d -> d.getWindowHandles().size() == 1);

		// a SAMLResponse that is none: answered 500, the session's login is gone
		Object status = ((org.openqa.selenium.JavascriptExecutor) driver).executeAsyncScript("var done = arguments[0];"
				+ "fetch('/SAMLReceiver', { method: 'POST', body: new URLSearchParams({ SAMLResponse: 'bm9uZQ==' }) }).then(r => done(r.status));");
		// executeAsyncScript hands back the numeric status as a Long, hence 500L.
		assertEquals(500L, status);
		// After the failed response, asking for the user logs loginFailed.
		click("#logged-in-user");
		waitForLog("loginFailed");
	}

	/** The page's bridge, set up before the login: the identity provider's window posts its success, the page closes it and takes the session's user. */
	@Test
	public void xuaBridgeTakesTheIdentityProvidersMessage()
	{
		// The nurse logs in first, so the session already has a user when the bridge is set up
		// with XUA(window).
		login("nurse", "Nurse#1234");
		waitForLog("organisationRoleLogin:nurse:Clinic North:Nurse");
		((org.openqa.selenium.JavascriptExecutor) driver).executeScript("XUA(window);");
		String page = driver.getWindowHandle();
		driver.findElements(By.cssSelector("#xua .link_login")).get(0).click();
		new WebDriverWait(driver, Duration.ofSeconds(10)).until(d -> d.getWindowHandles().size() == 2);
		driver.switchTo().window(driver.getWindowHandles().stream().filter(h -> !h.equals(page)).findFirst().get());
		waitFor("#idp-uid");
		((org.openqa.selenium.JavascriptExecutor) driver).executeScript("opener.postMessage('XUA_LOGIN_SUCCESSFUL', '*');");
		driver.switchTo().window(page);
		// The bridge logs the session's user, nurse, with false, unlike the true of the
		// SAMLReceiver login.
		waitForLog("xuaLogin:nurse:false");
		new WebDriverWait(driver, Duration.ofSeconds(10)).until(d -> d.getWindowHandles().size() == 1);
	}

	@Test
	public void loggedInUser()
	{
		// Before a login the same click logs loginFailed; after the login it logs the line the
		// bridge test also expects.
		click("#logged-in-user");
		waitForLog("loginFailed");
		login("nurse", "Nurse#1234");
		waitForLog("organisationRoleLogin:nurse:Clinic North:Nurse");
		click("#logged-in-user");
		waitForLog("xuaLogin:nurse:false");
	}
}
