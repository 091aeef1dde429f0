/*
 * Checks the two output modes of two AppReleaseInfo classes. "-t" prints "name: value" lines to
 * standard output, and "-x" opens a visible frame named releaseInfo whose text area shows the same
 * lines. Expected values come partly from literals and partly from each class's own getters.
 */
package com.lanbelor.releaseinfo;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JScrollPane;

import org.junit.Test;

public class ReleaseInfoTest {

	@Test
	public void textJobPrintsTheClassValues() throws Exception {
		// Kept so standard output is restored in finally even when main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush with UTF-8, matching the decoding of buf below.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			aldeza.AppReleaseInfo.main(new String[] { "-t" });
		} finally {
			System.setOut(out);
		}
		String text = buf.toString("UTF-8");
		aldeza.AppReleaseInfo info = new aldeza.AppReleaseInfo();
		assertTrue(text, text.contains("project: AldeZa"));
		// Project, version and build number are expected as fixed text; buildDate is compared with
		// the getter's value instead.
		assertTrue(text, text.contains("version: TS-3.3.0-SNAPSHOT"));
		assertTrue(text, text.contains("buildNumber: 1025"));
		assertTrue(text, text.contains("buildDate: " + info.getBuildDate()));
	}

	@Test
	public void windowJobShowsTheSameValues() throws Exception {
		briteza.AppReleaseInfo.main(new String[] { "-x" });
		briteza.AppReleaseInfo info = new briteza.AppReleaseInfo();
		JFrame shown = null;
		// Every frame in the JVM is scanned right after main returns; if more than one visible
		// frame is named releaseInfo, the last one wins.
		for (Frame f : Frame.getFrames()) {
			if (f.isVisible() && "releaseInfo".equals(f.getName())) {
				shown = (JFrame) f;
			}
		}
		assertTrue("no release-info window is open", shown != null);
		try {
			// Expects a JScrollPane as the first content component wrapping a JTextArea; any other
			// layout fails with a ClassCastException.
			JScrollPane pane = (JScrollPane) shown.getContentPane().getComponent(0);
			String text = ((JTextArea) pane.getViewport().getView()).getText();
			assertTrue(text, text.contains("project: " + info.getProject()));
			assertTrue(text, text.contains("version: " + info.getVersion()));
			assertTrue(text, text.contains("buildNumber: " + info.getBuildNumber()));
			assertTrue(text, text.contains("buildDate: " + info.getBuildDate()));
		} finally {
			// Disposed in finally so the window does not stay open when an assertion fails.
			shown.dispose();
		}
	}
}
