/*
 * Calls the web application's servlets directly over HTTP with one shared HttpClient, without a
 * browser. rpc builds a GWT RPC request body by hand from the policy file the build wrote under
 * target/gwt/example, and returns the raw response text. The tests search that text for //OK or
 * //EX and for translated words. One test instead calls LanguageLoaderServiceImpl in this JVM with
 * a temporary config directory property. The download test writes a file into a fileshare folder
 * under the user's home and fetches it through /download.
 */
package com.lanbelor.gwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Test;

import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.server.LanguageLoaderServiceImpl;

/**
 * The widget library's servlets in the running web application: the language service over GWT
 * RPC as the example module calls it, and the download servlet.
 */
public class WidgetServersIT
{
	private static final HttpClient HTTP = HttpClient.newHttpClient();

	@Test
	public void languageServiceServesTheApplicationsFilesWithEnglishAsFallback() throws Exception
	{
		String configuration = rpc("configure", "ehr");
		// configure answers with //OK and includes the country name Deutschland.
		assertTrue(configuration, configuration.startsWith("//OK") && configuration.contains("Deutschland"));
		assertTrue(rpc("loadLanguage", "ehr", "language.application", "Widgets", "de").contains("\"Tag\""));
		// A language without its own file, fr, is answered with the English Day, and so is the
		// empty code below.
		String french = rpc("loadLanguage", "ehr", "language.application", "Widgets", "fr");
		assertTrue(french, french.contains("\"Day\""));
		assertTrue(rpc("loadLanguage", "ehr", "language.application", "Widgets", "").contains("\"Day\""));
	}

	@Test
	public void languageServiceRefusesParentSegments() throws Exception
	{
		// the file itself exists below the parent segment
		assertTrue(rpc("configure", "../language/ehr").startsWith("//EX"));
		// A parent segment in the file name is not refused with //EX; it is answered //OK but
		// carries neither translation.
		String properties = rpc("loadLanguage", "ehr", "language.application", "../de/Widgets", "en");
		assertTrue(properties, properties.startsWith("//OK"));
		assertFalse(properties, properties.contains("\"Tag\"") || properties.contains("\"Day\""));
	}

	@Test
	public void languageServiceMergesTheJBossCopyAlsoWhenItCannotWriteItBack() throws Exception
	{
		// the URL of a folder with a space in its name holds %20, so the merged copy is not written back
		Path jboss = Files.createTempDirectory("jboss config");
		// Builds <temp>/ehr/language/application/de/Widgets.xml, which holds only the
		// date.picker.day key.
		Path german = Files.createDirectories(jboss.resolve("ehr/language/application/de")).resolve("Widgets.xml");
		Files.write(german, "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\"><properties><entry key=\"date.picker.day\">Kalendertag</entry></properties>".getBytes(StandardCharsets.UTF_8));
		// The property is set in this JVM, so only the in-process call below sees it, not the
		// running web application.
		System.setProperty("jboss.server.config.dir", jboss.toString());
		try
		{
			LanguageProperties properties = new LanguageLoaderServiceImpl().loadLanguage("ehr", "language.application", "Widgets", "de");
			// The overridden key comes from the copy, while date.picker.month still comes from the
			// bundled German file: the two are merged.
			assertEquals("Kalendertag", properties.getString("date.picker.day"));
			assertEquals("Monat", properties.getString("date.picker.month"));
		}
		finally
		{
			// Runs even when an assertion fails, so the property does not leak into later tests.
			System.clearProperty("jboss.server.config.dir");
			try (Stream<Path> files = Files.walk(jboss))
			{
				// In reversed natural order a child path sorts before its parent, so files are
				// deleted before the folders that hold them.
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		}
	}

	@Test
	public void downloadServesOnlyFilesOfTheFileshare() throws Exception
	{
		Path fileshare = Paths.get(System.getProperty("user.home"), ".Example-Vendor", "jboss", "fileshare");
		Files.createDirectories(fileshare);
		Path file = Files.createTempFile(fileshare, "download", ".txt");
		try
		{
			Files.write(file, "report".getBytes(StandardCharsets.UTF_8));
			HttpResponse<String> response = get("/download?file=" + file.getFileName());
			// The file is fetched by its bare name and must come back with status 200 and its
			// content.
			assertEquals(200, response.statusCode());
			assertEquals("report", response.body());
			// only the name counts
			assertEquals("report", get("/download?file=../elsewhere/" + file.getFileName()).body());
			Files.delete(file);
			// Once the file is gone, the same request must not get 200, and neither must a request
			// without the file parameter.
			assertNotEquals(200, get("/download?file=" + file.getFileName()).statusCode());
			assertNotEquals(200, get("/download").statusCode());
		}
		finally
		{
			Files.deleteIfExists(file);
		}
	}

	private static HttpResponse<String> get(String path) throws Exception
	{
		// The path is resolved against the base URL from ExamplePage.url.
		return HTTP.send(HttpRequest.newBuilder(URI.create(ExamplePage.url(path))).build(), HttpResponse.BodyHandlers.ofString());
	}

	/**
	 * A GWT RPC call of LanguageLoaderService with string arguments, as the compiled module sends
	 * it; answers the response body.
	 */
	private static String rpc(String method, String... arguments) throws Exception
	{
		String moduleBase = ExamplePage.url("/example/");
		// The first .gwt.rpc file listed gives the policy name, which is the file name without
		// that extension.
		String[] policies = new File("target/gwt/example").list((dir, name) -> name.endsWith(".gwt.rpc"));
		String policy = policies[0].substring(0, policies[0].length() - ".gwt.rpc".length());
		// The body starts with 7|0| and the size of the string table, 5 plus one per argument. The
		// table holds the module base, policy, service interface, method, the String type
		// signature and then each argument. For rpc("configure", "ehr") the table has 6 entries.
		StringBuilder body = new StringBuilder("7|0|" + (5 + arguments.length) + "|" + moduleBase + "|" + policy
				+ "|com.lanbelor.gwt.language.client.rpc.LanguageLoaderService|" + method + "|java.lang.String/2004016611|");
		for (String argument : arguments)
		{
			body.append(argument).append('|');
		}
		// The payload refers to table entries by 1-based index. Entries 1 to 4 give module base,
		// policy, service and method, followed by the argument count, then type index 5 for each
		// argument. For one argument this appends 1|2|3|4|1|5|.
		body.append("1|2|3|4|").append(arguments.length).append('|');
		for (int i = 0; i < arguments.length; i++)
		{
			body.append("5|");
		}
		for (int i = 0; i < arguments.length; i++)
		{
			// Each value refers to its table entry, starting at 6. For example, a second argument
			// is entry 7.
			body.append(6 + i).append('|');
		}
		// The module base header and the text/x-gwt-rpc content type accompany the body. The
		// permutation header only needs to be present.
		HttpRequest request = HttpRequest.newBuilder(URI.create(moduleBase + "LanguageLoaderService"))
				.header("Content-Type", "text/x-gwt-rpc; charset=utf-8").header("X-GWT-Permutation", "test").header("X-GWT-Module-Base", moduleBase)
				.POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
		return HTTP.send(request, HttpResponse.BodyHandlers.ofString()).body();
	}
}
