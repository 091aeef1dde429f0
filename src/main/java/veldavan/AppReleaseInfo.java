/*
 * Supplies fixed release metadata by overriding each ReleaseInfo getter to return a matching
 * private static constant, so every call yields the same values set when the class loads. The main
 * method hands this class to JReleaseInfoViewer and picks the viewer's display method from the
 * command-line arguments.
 */
package veldavan;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

	/**
	 * The build date is built once, at class load, from a fixed epoch-millisecond count.
	 */
	private static Date   buildDate	   = new Date(1628074193789L);
	@Override
	public Date getBuildDate() {
		return buildDate;
	}

	private static String project         = "VeldaVan";
	@Override
	public String getProject() {
		return project;
	}

	private static String buildTimeStamp  = "20210804-1249";
	@Override
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

	private static String copyright       = "Example Vendor GmbH.";

	@Override
	public String getCopyright() {
		return copyright;
	}

	private static String mail            = "office@vendor.example";

	@Override
	public String getMail() {
		return mail;
	}

	private static String version         = "TS-3.3.0-SNAPSHOT";
	@Override
	public String getVersion() {
		return version;
	}

	private static String buildRevision   = "0";

	@Override
	public String getBuildRevision() {
		return buildRevision;
	}

	private static String company         = "Example Vendor GmbH.";

	@Override
	public String getCompany() {
		return company;
	}

	private static String buildHost       = "jenkins 10.10.8.68";

	@Override
	public String getBuildHost() {
		return buildHost;
	}

	private static String buildNumber     = "1025";

	@Override
	public String getBuildNumber() {
		return buildNumber;
	}

	private static String home            = "http://www.vendor.example";
	@Override
	public String getHome() {
		return home;
	}

	public static void main(String[] args) throws Exception {
		// The length check runs first so that starting with no arguments never indexes an empty
		// array; any other first argument falls through to showInfo.
		if (args.length != 0 && args[0].equals("-t")) {
			// The viewer receives the class object rather than an instance of it.
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		} else {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
	}
}
