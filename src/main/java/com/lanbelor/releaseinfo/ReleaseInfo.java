package com.lanbelor.releaseinfo;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Release metadata of one program. Each program's AppReleaseInfo overrides the getters; its main
 * shows them through the viewer below.
 */
public abstract class ReleaseInfo {

	public abstract Date getBuildDate();

	public abstract String getProject();

	public abstract String getBuildTimeStamp();

	public abstract String getCopyright();

	public abstract String getMail();

	public abstract String getVersion();

	public abstract String getBuildRevision();

	public abstract String getCompany();

	public abstract String getBuildHost();

	public abstract String getBuildNumber();

	public abstract String getHome();

	/** The properties, name and value, in a fixed order. */
	public Map<String, String> getProperties() {
		Map<String, String> props = new LinkedHashMap<String, String>();
		props.put("project", getProject());
		props.put("version", getVersion());
		props.put("buildNumber", getBuildNumber());
		props.put("buildDate", String.valueOf(getBuildDate()));
		props.put("buildTimeStamp", getBuildTimeStamp());
		props.put("buildRevision", getBuildRevision());
		props.put("buildHost", getBuildHost());
		props.put("company", getCompany());
		props.put("copyright", getCopyright());
		props.put("mail", getMail());
		props.put("home", getHome());
		return props;
	}

	/** Shows the release information of a ReleaseInfo class as text or in a window. */
	public static class JReleaseInfoViewer {

		private final Map<String, String> properties;

		public JReleaseInfoViewer(Class<? extends ReleaseInfo> infoClass) throws Exception {
			properties = infoClass.getDeclaredConstructor().newInstance().getProperties();
		}

		/** Prints each property, name and value, one a line, on standard output. */
		public void showText() {
			System.out.print(getText());
		}

		/** Shows the properties in a window; closing it ends the program. */
		public void showInfo() throws Exception {
			if (GraphicsEnvironment.isHeadless()) {
				throw new IllegalStateException("No display: use -t to print the release information");
			}
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					JTextArea text = new JTextArea(getText());
					text.setEditable(false);
					text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
					JFrame frame = new JFrame(properties.get("project") + " " + properties.get("version"));
					frame.setName("releaseInfo");
					frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
					frame.add(new JScrollPane(text));
					frame.pack();
					frame.setLocationRelativeTo(null);
					frame.setVisible(true);
				}
			});
		}

		private String getText() {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : properties.entrySet()) {
				sb.append(e.getKey()).append(": ").append(e.getValue()).append(System.lineSeparator());
			}
			return sb.toString();
		}
	}
}
