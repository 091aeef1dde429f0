package selbevia;

/**
 * <p>
 * Application specific release information based on
 * {@link com.lanbelor.releaseinfo.ReleaseInfo}.
 * </p>
 */
public class AppReleaseInfo extends com.lanbelor.releaseinfo.ReleaseInfo {

	/**
	 * Fixed when the class loads, as milliseconds since the epoch, and shared by every instance;
	 * getBuildDate hands out this same object.
	 */
	private static java.util.Date buildDate = new java.util.Date(1628074180181L);

	/** Gets the date of this distribution, i.e. when the build was executed */
	public java.util.Date getBuildDate() {
		return buildDate;
	}

	/** Gets the name of the project, i.e. the name of the subsystem */
	public java.lang.String getProject() {
		return "SpiritHL7Configuration";
	}

	/** Gets the build time stamp, a platform independent String */
	public java.lang.String getBuildTimeStamp() {
		return "20210804-1249";
	}

	/** Gets the copyright string */
	public java.lang.String getCopyright() {
		return "Medical Systems GmbH.";
	}

	/** Gets a mail address specific to this application */
	public java.lang.String getMail() {
		return "office@medical-systems.example";
	}

	/** Gets the version for the library */
	public java.lang.String getVersion() {
		return "TS-3.3.0-SNAPSHOT";
	}

	/** Gets the revision */
	public java.lang.String getBuildRevision() {
		return "0";
	}

	/** Gets the company name */
	public java.lang.String getCompany() {
		return "Medical Systems GmbH.";
	}

	/** Gets the build host, i.e. the name of build machine */
	public java.lang.String getBuildHost() {
		return "jenkins 203.0.113.68";
	}

	/** Gets the build number */
	public java.lang.String getBuildNumber() {
		return "1025";
	}

	/** Gets the home page URL as String */
	public java.lang.String getHome() {
		return "http://www.medical-systems.example";
	}

	public static void main(String[] args) throws Exception {
		// The length check runs first so that starting with no arguments never reads args[0]; only
		// an exact, case-sensitive "-t" as the first argument selects text output, and any other
		// first argument falls through to showInfo.
		if (args.length != 0 && args[0].equals("-t")) {
			JReleaseInfoViewer view =
				new JReleaseInfoViewer(AppReleaseInfo.class);

			view.showText();
		} else {
			JReleaseInfoViewer view =
				new JReleaseInfoViewer(AppReleaseInfo.class);

			view.showInfo();
		}
	}
}
