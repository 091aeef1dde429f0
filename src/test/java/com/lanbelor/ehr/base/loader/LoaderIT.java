package com.lanbelor.ehr.base.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web application started in Jetty by the build (port: system property jetty.port).
 */
public class LoaderIT {

	@BeforeClass
	public static void keepSession() {
		CookieHandler.setDefault(new CookieManager());
	}

	/** Status and body of a GET. */
	private static String get(String pathAndQuery) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + System.getProperty("jetty.port") + pathAndQuery).openConnection();
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return c.getResponseCode() + " " + out.toString("UTF-8").trim();
	}

	/** Job 1: the started application creates the caller's session with its plugins on the first request. */
	@Test
	public void applicationStartedAndSessionCreated() throws Exception {
		String first = get("/Loader.do?Act=none");
		assertTrue(first, first.matches("400 PLUGIN_SERVEXEC\\(4001\\): session \\S+ has no servlet executer for Act=none"));
		assertEquals("the same session", first, get("/Loader.do?Act=none"));
	}

	/** Job 2: Act=CodeServiceAction runs 002's executer; a missing or unknown action is refused. */
	@Test
	public void loaderRunsTheActionsExecuter() throws Exception {
		Assume.assumeTrue("002's plugin comes with the code systems", getClass().getResource("/com/lanbelor/ehr/base/plugin/codes/CodeServicePluginCreator.class") != null);
		assertEquals("200 done CodeServiceAction", get("/Loader.do?Act=CodeServiceAction"));
		assertTrue(get("/Loader.do").startsWith("400 PLUGIN_SERVEXEC(4001): "));
		assertTrue(get("/Loader.do?Act=CodeServiceActio").startsWith("400 PLUGIN_SERVEXEC(4001): "));
	}
}
