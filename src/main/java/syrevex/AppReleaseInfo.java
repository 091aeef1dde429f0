/*
 * Supplies fixed build and release metadata by overriding each ReleaseInfo getter to return a
 * static field set at class load, with a main entry point that hands this class to a viewer.
 */
package syrevex;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

	@Override
	public Date getBuildDate() {
		return buildDate;
	}

	/**
	 * Milliseconds since the Unix epoch, the form the Date(long) constructor takes.
	 */
	private static Date buildDate = new Date(1628074194133L);

	@Override
	public String getProject() {
		return project;
	}

	private static String project = "SyreVex";

	@Override
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

	private static String buildTimeStamp = "20210804-1249";

	@Override
	public String getCopyright() {
		return copyright;
	}

	private static String copyright = "Example Vendor Ltd.";

	@Override
	public String getMail() {
		return mail;
	}

	private static String mail = "office@vendor.example";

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

	private static String company = "Example Vendor Ltd.";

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
	public String getHome() {
		return home;
	}

	private static String home = "http://www.vendor.example";

	/**
	 * The length check runs first so an empty argument array never reaches args[0]; only an exact
	 * "-t" selects showText, while no arguments or anything else, such as "-T", falls to showInfo.
	 */
	public static void main(String[] args) throws Exception {
		JReleaseInfoViewer view;
        if ((args.length != 0) && args[0].equals("-t")) {
            // Both branches pass the class object, not an instance, to the viewer.
            view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        } else {
            view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }
}
