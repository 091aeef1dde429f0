/*
 * Supplies fixed build metadata by overriding each ReleaseInfo getter to return a private static
 * constant set when the class loads. The main method hands this class to JReleaseInfoViewer and,
 * based on its first argument, either shows a dialog or prints text.
 */
package talmerel;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
	/**
	 * The millisecond count since the epoch needs the l suffix because it exceeds the int range.
	 */
	private static Date buildDate = new Date(1628074250611l);
	
	/**
	* Build date
	* @return java.util.Date
	*/
	@Override
	public Date getBuildDate() {
		// Every call returns the same Date object held in the static field.
		return buildDate;
	}
	
	private static String project = "TalmeRel";
	@Override
	public String getProject() {
		return project;
	}
	private static String buildTimeStamp = "20210804-1250";
	@Override
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}
	private static String copyright = "Example Vendor GmbH.";
	@Override
	public String getCopyright() {
		return copyright;
	}
	private static String mail = "office@vendor.example";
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
	private static String company = "Example Vendor GmbH.";
	@Override
	public String getCompany() {
		return company;
	}
	private static String buildHost = "jenkins 203.0.113.68";
	@Override
	public String getBuildHost() {
		return buildHost;
	}
	private static String buildNumber = "1025";
	@Override
	public String getBuildNumber() {
		return buildNumber;
	}
	private static String home = "http://www.vendor.example";
	@Override
	public String getHome() {
		return home;
	}
	
	/**
	* Main method to view the class to the console or as Java UI dialog window.
	* @param args java.lang.String[]
	*/
	public static void main(String[] args) throws Exception {
		// Checking the length first keeps args[0] from being read when no arguments are given;
		// only an exact "-t" selects showText, and any other first argument falls through to the
		// dialog.
		if (args.length == 0 || !args[0].equals("-t")) {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
		else {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
	}
}
