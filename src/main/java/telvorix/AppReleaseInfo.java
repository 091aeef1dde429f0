/*
 * Holds fixed release metadata for one build. Each getter returns a private static constant set in
 * the source. main opens a viewer on this class: text output when the first argument is exactly
 * "-t", the info display otherwise.
 */
package telvorix;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

	/**
	 * Built once from a millisecond count since the epoch when the class loads; every call to
	 * getBuildDate returns this same instance.
	 */
	private static Date buildDate = new Date(1628074197387L);

	public Date getBuildDate() {
		return buildDate;
	}
	
	private static String project = "TMedHL7Module";

	public String getProject() {
		return project;
	}
	
	private static String buildTimeStamp = "20210804-1249";

	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

	private static String copyright = "Example Vendor GmbH.";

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

	private static String company = "Example Vendor GmbH.";

	public String getCompany() {
		return company;
	}

	private static String buildHost = "jenkins 10.10.8.68";

	public String getBuildHost() {
		return buildHost;
	}

	/**
	 * Build number and revision are kept as strings, so callers must parse them to compare
	 * numerically.
	 */
	private static String buildNumber = "1025";

	public String getBuildNumber() {
		return buildNumber;
	}

	private static String home = "http://www.vendor.example";

	public String getHome() {
		return home;
	}

		public static void main(String[] args) throws Exception {
		// The length check runs first, so args[0] is never read when no arguments are given; any
		// other first argument, including "-T", takes the else branch.
		if ((args.length != 0) && args[0].equals("-t")) {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
			else {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
	}
}
