/*
 * Two browser tests on the example page. The first adds four trace entries and checks their order,
 * colours and heading, their fade-in, the detail box opened from a row, and the removal of the
 * grid after fading out. The second drives the decorated file upload: warnings on an empty field,
 * an upload checked on disk in a fileshare directory under the user's home, a download whose
 * address is captured by replacing window.open and then fetched over HTTP, and a field that
 * uploads as soon as a file is picked. closeMessageBox is the shared step that checks a box's
 * title, reads its text and closes it.
 */
package com.lanbelor.gwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * The GWT-Ext widgets (001) on the example page: the action trace panel, and the decorated file
 * upload against the upload receiver and the download servlet of the running web application.
 */
public class GwtExtWidgetsIT extends ExamplePage
{
	@Test
	public void actionTracePanelShowsColouredEntriesOnTopThatFadeAndOpenTheirDetail()
	{
		click("#traceInfo");
		click("#traceWarning");
		click("#traceErrorDetail");
		click("#traceError");
		waitFor(".gwtext-grid");
		// The newest entry comes first, so the last click (traceError, "Failed") heads the list
		// and the first click (traceInfo, "Saved") ends it.
		assertEquals(List.of("Failed", "Not saved", "Check the input", "Saved"), texts(".gwtext-grid font"));
		List<String> colours = driver.findElements(By.cssSelector(".gwtext-grid font")).stream().map(font -> font.getAttribute("color")).toList();
		// By the same order, both error entries are red, the warning is blue and the info entry is
		// green.
		assertEquals(List.of("#FF0000", "#FF0000", "#0000FF", "#00CC00"), colours);
		// only the newest entry is a heading
		assertEquals(List.of("Failed"), texts(".gwtext-grid h3"));
		// Polls until the computed opacity is exactly "1".
		new WebDriverWait(driver, Duration.ofSeconds(5)).withMessage("faded in").until(d -> "1".equals(find(".gwtext-grid").getCssValue("opacity")));

		click(".gwtext-grid tr");
		// Clicking the first row, the newest entry, opens an ERROR box whose text holds the
		// current year, the message and the detail "state <broken>".
		String box = closeMessageBox("ERROR");
		assertTrue(box, box.contains(String.valueOf(java.time.Year.now())) && box.contains("Failed") && box.contains("state <broken>"));

		// The entry fades out and the whole grid is removed within ten seconds.
		new WebDriverWait(driver, Duration.ofSeconds(10)).withMessage("faded out and removed").until(d -> d.findElements(By.cssSelector(".gwtext-grid")).isEmpty());
	}

	@Test
	public void fileUploadDecoratedUploadsToTheFileshareAndDownloadsFromIt() throws Exception
	{
		// The upload receiver writes files here, as the later reads of uploaded content show.
		Path fileshare = Paths.get(System.getProperty("user.home"), ".Example-Vendor", "jboss", "fileshare");
		Path file = Files.createTempFile("upload", ".txt");
		Path auto = Files.createTempFile("auto", ".txt");
		try
		{
			// an empty field warns and cancels, the listener still hears of the submit
			click("#fileUploadDecorated .upload-btn");
			assertEquals("Please choose a file before pressing upload!", closeMessageBox("WARNING"));
			// The upload is cancelled, but the listener still logs the submit as cancelled.
			waitForLog("upload:submit:cancelled");
			click("#fileUploadDecorated .download-btn");
			assertEquals("Empty File! Download could not start.", closeMessageBox("WARNING"));

			Files.write(file, "uploaded content".getBytes(StandardCharsets.UTF_8));
			// sendKeys on a file input sets the file's path without opening a dialog.
			find("#fileUploadDecorated input[type=file]").sendKeys(file.toString());
			String name = file.getFileName().toString();
			assertTrue(find("#fileUploadDecorated .spirit-TextFieldDecoration").getAttribute("value").endsWith(name));
			click("#fileUploadDecorated .upload-btn");
			// 16 bytes is the UTF-8 length of "uploaded content".
			String answer = "File " + name + " uploaded (16 bytes).";
			assertEquals(answer, closeMessageBox("INFO"));
			waitForLog("upload:complete:" + answer);
			// Exactly one completion is logged for the single upload.
			assertEquals(1, log().stream().filter(line -> line.startsWith("upload:complete:")).count());
			assertEquals("uploaded content", Files.readString(fileshare.resolve(name)));

			// the new window's address, fetched as the browser would
			((JavascriptExecutor) driver).executeScript("window.open = function(url) { window.openedUrl = url; };");
			click("#fileUploadDecorated .download-btn");
			String opened = (String) ((JavascriptExecutor) driver).executeScript("return window.openedUrl;");
			assertEquals("../download?file=" + name, opened);
			HttpResponse<String> download = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(driver.getCurrentUrl()).resolve(opened)).build(),
					HttpResponse.BodyHandlers.ofString());
			assertEquals("uploaded content", download.body());

			// picking a file submits at once
			Files.write(auto, "auto".getBytes(StandardCharsets.UTF_8));
			find("#fileUploadAuto input[type=file]").sendKeys(auto.toString());
			// 4 bytes is the length of "auto".
			String autoAnswer = "File " + auto.getFileName() + " uploaded (4 bytes).";
			assertEquals(autoAnswer, closeMessageBox("INFO"));
			// Submit and completion are logged in that order without any click on an upload
			// button.
			assertEquals(List.of("autoUpload:submit", "autoUpload:complete:" + autoAnswer), log().stream().filter(line -> line.startsWith("autoUpload:")).toList());
			assertEquals("auto", Files.readString(fileshare.resolve(auto.getFileName())));
		}
		finally
		{
			// The temporary files and their copies in the fileshare are removed even when a step
			// failed.
			for (Path path : new Path[] { file, auto, fileshare.resolve(file.getFileName()), fileshare.resolve(auto.getFileName()) })
			{
				Files.deleteIfExists(path);
			}
		}
	}

	/** the text of the message box with this title, which is then closed */
	private static String closeMessageBox(String title)
	{
		waitFor(".gwtext-msgbox");
		// The caption must match the expected title before the text is read.
		assertEquals(title, find(".gwtext-msgbox .Caption").getText());
		String text = find(".gwtext-msgbox-text").getText();
		click(".gwtext-msgbox-ok");
		// Waiting until the box is hidden keeps the next step from finding this box again.
		waitGone(".gwtext-msgbox");
		return text;
	}
}
