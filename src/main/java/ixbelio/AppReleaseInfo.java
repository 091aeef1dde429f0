package ixbelio;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * All values are static constants fixed in source, so every instance reports the same release
 * data.
 */
public class AppReleaseInfo extends ReleaseInfo {
	
	
	
	/**The date of the build. */
	private static Date buildDate = new Date(1628074153277L);
	
	/**
	 * The date of the build
	 * @return The actual date of the build
	 */
	@Override
	public Date getBuildDate() {
		
		// The same static Date object is handed out on every call, so a change made by one caller
		// is seen by every later call.
		return buildDate;
	}

	
	/**The project name of this software component. */
	private static String project = "IxbeLio";
	
	
	/**
	 * The project name of this software component
	 * @return The name of the project
	 */
	@Override
	public String getProject() {
		
		return project;
	}

	
	/**The timestamp of this build as a string. */
	private static String buildTimeStamp = "20210804-1249";
	
	
	/**
	 * The timestamp of this build as a string
	 * @return The timestamp of the build
	 */
	@Override
	public String getBuildTimeStamp() {
		
		return buildTimeStamp;
	}

	
	/**The copyright holder of this software component. */
	private static String copyright = "Example Vendor GmbH.";
	
	/**
	 * The copyright holder of this software component
	 * @return The copyright holder
	 */
	@Override
	public String getCopyright() {
		
		return copyright;
	}

	
	/**The contact e-mail address for this software component. */
	private static String mail = "office@vendor.example";
	
	/**
	 * The contact e-mail address for this software component
	 * @return The contact e-mail address
	 */
	@Override
	public String getMail() {
		
		return mail;
	}
	
	
	/**The version of this build. */
	private static String version = "TS-3.3.0-SNAPSHOT";
	
	/**
	 * The version of this build
	 * @return The version of this build
	 */
	@Override
	public String getVersion() {
		
		return version;
	}

	
	/**The revision number as string. */
	private static String buildRevision = "0";
	
	/**
	 * The revision number of this build
	 * @return The revision number as string
	 */
	@Override
	public String getBuildRevision() {
		
		return buildRevision;
	}

	
	/**The company responsible for this project. */
	private static String company = "Example Vendor GmbH.";
	
	/**
	 * The company responsible for this project
	 * @return The company responsible for this project
	 */
	@Override
	public String getCompany() {
		
		return company;
	}

	
	/**The host name of the machine that built this release. */
	private static String buildHost = "jenkins 10.10.8.68";
	
	
	/**
	 * The host name of the machine that built this release
	 * @return The host name of the machine that built this release
	 */
	@Override
	public String getBuildHost() {
		
		return buildHost;
	}
	

	/**The incremental build number, local to the build machine. */
	private static String buildNumber = "1025";

	/**
	 * The incremental build number, local to the build machine
	 * @return The incremental build number, local to the build machine
	 */
	@Override
	public String getBuildNumber() {
		
		// The build number is kept as a string and is never parsed as a number here.
		return buildNumber;
	}
	
	
	/**The web address for this project. */
	private static String home = "http://www.vendor.example";
	
	
	/**
	 * The web address for this project
	 * @return The web address for this project
	 */
	@Override
	public String getHome() {
		
		return home;
	}
	
	
	
	
	
	
	/**
	 * Application Main function
	 * @param args command line parameters
	 * @throws Exception On any error
	 */
	public static void main(String args[]) throws Exception {
		
		// Only an exact "-t" as the first argument selects text output. Any other first argument,
		// or none, opens showInfo instead, and later arguments are ignored. The length check comes
		// first so that an empty array never reaches args[0].
		if (args.length != 0 && args[0].equals("-t")) {
			
			// The viewer is given the class itself rather than an instance.
			JReleaseInfoViewer v = new JReleaseInfoViewer(AppReleaseInfo.class);
			v.showText();
		} else {
			
			JReleaseInfoViewer v = new JReleaseInfoViewer(AppReleaseInfo.class);
			v.showInfo();
		}
	}
	
}
