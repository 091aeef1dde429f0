package com.lanbelor.ehr.base.plugin.atna;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

/**
 * The ATNA plugin's servlet executer in the web application started in Jetty by the build (port:
 * system property jetty.port).
 */
public class ATNALoaderIT {

	/** Job 2: Loader.do?Act=ATNAAction runs the executer the ATNA plugin registered with the session. */
	@Test
	public void loaderRunsATNAAction() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + System.getProperty("jetty.port") + "/Loader.do?Act=ATNAAction").openConnection();
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		assertEquals("200 done ATNAAction", c.getResponseCode() + " " + out.toString("UTF-8").trim());
	}
}
