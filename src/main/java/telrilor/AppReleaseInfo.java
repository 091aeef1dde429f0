package telrilor;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Class to provide all needed information of an application. This information
 * contains also copyright and contact information.
 * 
 */
public class AppReleaseInfo extends ReleaseInfo {

	/**
	 * Milliseconds since the epoch. Nothing here derives this from buildTimeStamp or the other way
	 * round, so the two must be edited together to stay consistent.
	 */
	private static Date buildDate = new Date(1628074161990l);

	/**
	 * The date the application was built.
	 * 
	 * @return the build date
	 */
	@Override
	public Date getBuildDate() {
		// This hands out the shared static Date itself, so a caller that calls setTime on it
		// changes the build date every instance reports.
		return buildDate;
	}

	/**
	 * Every value in this class is static, so all instances report identical information.
	 */
	private static String project = "TelriLor";

	/**
	 * Returns the name of the project that the application was built in.
	 * 
	 * @return the name of the project
	 */
	@Override
	public String getProject() {
		return project;
	}

	private static String buildTimeStamp = "20210804-1249";

	/**
	 * Returns the timestamp when the application was built.
	 * 
	 * @return the build timestamp
	 */
	@Override
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

	private static String copyright = "Example Vendor Ltd.";

	/**
	 * Returns the copyright of the application.
	 * 
	 * @return the application's copyright
	 */
	@Override
	public String getCopyright() {
		return copyright;
	}

	private static String mail = "office@vendor.example";

	/**
	 * Returns an email to contact of support of the application.
	 * 
	 * @return the support's email
	 */
	@Override
	public String getMail() {
		return mail;
	}

	private static String version = "TS-3.3.0-SNAPSHOT";

	/**
	 * Returns the version of the application.
	 * 
	 * @return the application's version
	 */
	@Override
	public String getVersion() {
		return version;
	}

	private static String buildRevision = "0";

	/**
	 * Returns the revision of the project that the application was built of.
	 * 
	 * @return the revision of the project
	 */
	@Override
	public String getBuildRevision() {
		return buildRevision;
	}

	private static String company = "Example Vendor Ltd.";

	/**
	 * Returns the name of the company who owns the application.
	 * 
	 * @return the name of the company
	 */
	@Override
	public String getCompany() {
		return company;
	}

	private static String buildHost = "jenkins 10.10.8.68";

	/**
	 * Returns the name of the host where the application was built.
	 * 
	 * @return the host's name
	 */
	@Override
	public String getBuildHost() {
		return buildHost;
	}

	private static String buildNumber = "1025";

	/**
	 * Returns the build number of the built application.
	 * 
	 * @return the build number
	 */
	@Override
	public String getBuildNumber() {
		return buildNumber;
	}

	private static String home = "http://www.vendor.example";

	/**
	 * Returns the application's homepage if available.
	 * 
	 * @return the apllication's homepage
	 */
	@Override
	public String getHome() {
		return home;
	}

	/**
	 * Runs an information viewer to illustrate the information for the user.
	 */
	public static void main(String[] args) throws Exception {
		// Only an exact "-t" as the first argument selects text output. No arguments, "-T" or any
		// other first argument opens the info view, and later arguments are ignored.
		if (args.length == 0 || !args[0].equals("-t")) {
			JReleaseInfoViewer view = new JReleaseInfoViewer(
					AppReleaseInfo.class);
			view.showInfo();
		} else {
			JReleaseInfoViewer view = new JReleaseInfoViewer(
					AppReleaseInfo.class);
			view.showText();
		}
	}
}
