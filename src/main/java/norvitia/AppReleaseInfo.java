package norvitia;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * All values are static, so every instance reports the same release data through the ReleaseInfo
 * overrides.
 */
public class AppReleaseInfo extends ReleaseInfo {

	/**
	 * Epoch milliseconds. getBuildDate returns this same mutable Date to every caller, so a caller
	 * that changes it changes what later calls see.
	 */
	private static Date			buildDate		= new java.util.Date(1628074292087L);

	/**
	 * Returns the build date
	 * 
	 * @return The build date as java.util.Date
	 */
	@Override
	public Date getBuildDate() {
		return buildDate;
	}

	private static String		project			= "NorviTia";

	/**
	 * Returns the project name
	 * 
	 * @return The project name
	 */
	@Override
	public String getProject() {
		return project;
	}

	private static String		buildTimeStamp	= "20210804-1251";

	/**
	 * Returns the build timestamp
	 * 
	 * @return The build timestamp
	 */
	@Override
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

	private static String		copyright		= "Example Vendor GmbH.";

	/**
	 * Returns the copyright
	 * 
	 * @return The copyright
	 */
	@Override
	public String getCopyright() {
		return copyright;
	}

	private static String		mail			= "office@vendor.example";

	/**
	 * Returns the company mail
	 * 
	 * @return The company mail
	 */
	@Override
	public String getMail() {
		return mail;
	}

	private static String		version			= "TS-3.3.0-SNAPSHOT";

	/**
	 * Returns the version
	 * 
	 * @return The version
	 */
	@Override
	public String getVersion() {
		return version;
	}

	private static String		buildRevision	= "0";

	/**
	 * Returns the build revision
	 * 
	 * @return The build revision
	 */
	@Override
	public String getBuildRevision() {
		return buildRevision;
	}

	private static String		company			= "Example Vendor GmbH.";

	/**
	 * Returns the company name
	 * 
	 * @return The company name
	 */
	@Override
	public String getCompany() {
		return company;
	}

	private static String		buildHost		= "jenkins 10.10.8.68";

	/**
	 * Returns the build host
	 * 
	 * @return The build host
	 */
	@Override
	public String getBuildHost() {
		return buildHost;
	}

	private static String		buildNumber		= "1025";

	/**
	 * Returns the build number
	 * 
	 * @return The build number
	 */
	@Override
	public String getBuildNumber() {
		return buildNumber;
	}

	private static String		home			= "http://www.vendor.example";

	/**
	 * Returns the company home page
	 * 
	 * @return The company home page
	 */
	@Override
	public String getHome() {
		return home;
	}

	public static void main(String args[]) throws Exception {

		// The length check must come first so args[0] is never read from an empty array. Only an
		// exact "-t" selects showText; anything else, or no argument, falls through to showInfo.
		if ((args.length != 0) && (args[0].equals("-t"))) {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		} else {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
	}
}
