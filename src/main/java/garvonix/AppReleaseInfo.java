/*
 * Supplies fixed release metadata by overriding each ReleaseInfo getter to return a private static
 * constant, and offers an entry point that passes this class to JReleaseInfoViewer to show the
 * values as a window or as text.
 */
package garvonix;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
	/**
	 * Built from a fixed epoch-millisecond value; getBuildDate hands out this same mutable Date,
	 * so a caller that changes it alters what later calls return.
	 */
	private static Date buildDate = new Date(1628074159659L);

	@Override
	public Date getBuildDate() {
		return buildDate;
	}

	private static String project = "GarvoNix";

	@Override
	public String getProject() {
		return project;
	}

	/**
	 * Kept as its own string, so nothing here keeps it in step with buildDate.
	 */
	private static String buildTimeStamp = "20210804-1249";

	@Override
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

	private static String copyright = "Example Medical GmbH.";

	@Override
	public String getCopyright() {
		return copyright;
	}

	private static String mail = "office@example-medical.example";

	@Override
	public String getMail() {
		return mail;
	}

	private static String version = "TS-3.3.0-SNAPSHOT";

	@Override
	public String getVersion() {
		return version;
	}

	private static String buildRevision = "0";

	@Override
	public String getBuildRevision() {
		return buildRevision;
	}

	private static String company = "Example Medical GmbH.";

	@Override
	public String getCompany() {
		return company;
	}

	private static String buildHost = "jenkins 10.10.8.68";

	@Override
	public String getBuildHost() {
		return buildHost;
	}

	private static String buildNumber = "1025";

	@Override
	public String getBuildNumber() {
		return buildNumber;
	}

	private static String home = "http://www.example-medical.example";

	@Override
	public String getHome() {
		return home;
	}

	/**
	 * @param args if the first argument is -t, the release info is shown as text instead of in the viewer.
	 */
	public static void main(String[] args) throws Exception {
		// The length check runs first, so args[0] is never read on an empty array; only an exact,
		// case-sensitive "-t" picks text output ("-T" opens the viewer), and any later arguments
		// are ignored.
		if (args.length == 0 || !args[0].equals("-t")) {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		} else {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
	}
}
