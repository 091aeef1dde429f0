/*
 * Supplies fixed build and release metadata by overriding each ReleaseInfo getter to return a
 * private static constant. It also offers a main entry point that hands this class to a viewer,
 * calling showInfo by default and showText when the first argument is "-t".
 */
package gartetec;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
	@Override
	public Date getBuildDate() {
		return buildDate;
	}
	/**
	 * The build moment is held as epoch milliseconds, and the getter hands every caller this same
	 * mutable Date instance.
	 */
	private static Date buildDate = new Date(1628074231061L);
	@Override
	public String getProject() {
		return project;
	}
	private static String project = "ArchiveHL7V2Srv";
	@Override
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}
	private static String buildTimeStamp = "20210804-1250";
	@Override
	public String getCopyright() {
		return copyright;
	}
	private static String copyright = "Northwind Systems Ltd.";
	@Override
	public String getMail() {
		return mail;
	}
	private static String mail = "office@northwind.example";
	@Override
	public String getVersion() {
		return version;
	}
	private static String version = "TS-3.3.0-SNAPSHOT";
	@Override
	public String getBuildRevision() {
		return buildRevision;
	}
	private static String buildRevision = "0";
	@Override
	public String getCompany() {
		return company;
	}
	private static String company = "Northwind Systems Ltd.";
	@Override
	public String getBuildHost() {
		return buildHost;
	}
	private static String buildHost = "jenkins 10.10.8.68";
	@Override
	public String getBuildNumber() {
		return buildNumber;
	}
	private static String buildNumber = "1025";
	@Override
	public String getHome() { return home; }
	private static String home = "http://www.northwind.example";

	public static void main(String[] args) throws Exception {
		// Only an exact, case-sensitive "-t" as the first argument selects showText; later
		// arguments are ignored, so "-T" or "--t" still calls showInfo.
		if (args.length == 0 || !args[0].equals("-t")) {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		} else {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
	}
}
