/*
 * Holds fixed build and product metadata in static fields and exposes each through an instance
 * getter of a ReleaseInfo subclass, so every instance reports the same values; main hands this
 * class to a viewer for display.
 */
package tordanor;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
	/**
	 * The date comes from a fixed millisecond count, so it is the same on every run.
	 */
	private static Date buildDate = new Date(1628074236100l);
	public Date getBuildDate() {
		return buildDate;
	}

	private static String project = "TordaNor";

	public String getProject() {
		return project;
	}

	private static String buildTimeStamp = "20210804-1250";

	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

	private static String copyright = "Sample Vendor Ltd.";

	public String getCopyright() {
		return copyright;
	}

	private static String mail = "office@vendor.example";

	public String getMail() {
		return mail;
	}

	private static String version = "TS-3.3.0-SNAPSHOT";

	public String getVersion() {
		return version;
	}

	private static String buildRevision = "0";

	public String getBuildRevision() {
		return buildRevision;
	}

	private static String company = "Sample Vendor Ltd.";

	public String getCompany() {
		return company;
	}

	private static String buildHost = "jenkins 10.10.8.68";

	public String getBuildHost() {
		return buildHost;
	}

	private static String buildNumber = "1025";

	public String getBuildNumber() {
		return buildNumber;
	}

	private static String home = "http://www.vendor.example";

	public String getHome() {
		return home;
	}

	public static void main(String[] args) throws Exception {
		JReleaseInfoViewer view;
		// Any run without "-t" as the first argument, including one with no arguments, calls
		// showInfo; only an exact "-t" selects showText.
		if ((args.length == 0) || (!args[0].equals("-t"))) {
			// The viewer receives the class object rather than an instance.
			view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
		else {
			view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
	}
}
