/*
 * Supplies fixed build and release details by overriding each getter of its superclass with a
 * private static value set when the class loads. The main method passes this class to a viewer
 * that shows those details as text or in its default display.
 */
package zendevia;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
	/**
	 * The Date takes a millisecond count since the epoch, and getBuildDate returns this same
	 * shared instance on every call.
	 */
	private static Date buildDate = new Date(1628074217686L);
	@Override public Date getBuildDate() {
		return buildDate;
	}

	private static String project = "ZendeVia";
	@Override public String getProject() {
		return project;
	}

	private static String buildTimeStamp = "20210804-1250";
	@Override public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

	private static String copyright = "Example Vendor";
	@Override public String getCopyright() {
		return copyright;
	}

	private static String mail = "office@vendor.example";
	@Override public String getMail() {
		return mail;
	}

	private static String version = "TS-3.3.0-SNAPSHOT";
	@Override public String getVersion() {
		return version;
	}

	private static String buildRevision = "0";
	@Override public String getBuildRevision() {
		return buildRevision;
	}

	private static String company = "Example Vendor";
	@Override public String getCompany() {
		return company;
	}

	private static String buildHost = "jenkins 10.10.8.68";
	@Override public String getBuildHost() {
		return buildHost;
	}

	private static String buildNumber = "1025";
	@Override public String getBuildNumber() {
		return buildNumber;
	}

	private static String home = "http://www.vendor.example";
	@Override public String getHome() {
		return home;
	}

	/**
	 * Only a first argument exactly equal to -t selects text output; no arguments or any other
	 * first argument opens the default view.
	 */
	public static void main(String[] args) throws Exception { if (args.length != 0 && args[0].equals("-t")) { JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class); view.showText(); } else { JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class); view.showInfo(); }}

}
