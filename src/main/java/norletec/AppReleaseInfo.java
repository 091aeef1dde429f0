/*
 * Supplies fixed release metadata for the application by overriding each ReleaseInfo getter to
 * return a private static field that is set once when the class loads. The main method hands this
 * class to JReleaseInfoViewer and picks the display mode from the command-line arguments.
 */
package norletec;

import com.lanbelor.releaseinfo.ReleaseInfo;

/**
 * <br>
 * <b>FileName: </b>AppReleaseInfo.java
 * <br>
 * <b>Production: </b>NorleTec
 * <br>
 * <b>Description: </b>
 * <br>
 * <pre>
 * Application release information.
 * </pre>
 * <br>
 * <p>
 * <br>
 *
 */
public class AppReleaseInfo extends ReleaseInfo {
// -----------------------------------------------------------------------------

	private static java.util.Date buildDate = new java.util.Date(1628074175443L);

	/**
	 * Returns the shared static Date object itself rather than a copy, so every caller gets the
	 * same instance.
	 */
	@Override
	public java.util.Date getBuildDate() {
		return buildDate;
	}

// -----------------------------------------------------------------------------

	private static String project = "NorleTec";

	@Override
	public String getProject() {
		return project;
	}

// -----------------------------------------------------------------------------

	private static String buildTimeStamp = "20210804-1249";

	/**
	 * This string is kept separately from buildDate, and nothing in this class keeps the two in
	 * step.
	 */
	@Override
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

// -----------------------------------------------------------------------------

	private static String copyright = "Acme Imaging Ltd.";

	@Override
	public String getCopyright() {
		return copyright;
	}

// -----------------------------------------------------------------------------

	private static String mail = "office@acme-imaging.example";

	@Override
	public String getMail() {
		return mail;
	}

// -----------------------------------------------------------------------------

	private static String version = "TS-3.3.0-SNAPSHOT";

	@Override
	public String getVersion() {
		return version;
	}

// -----------------------------------------------------------------------------

	private static String buildRevision = "0";

	/**
	 * The revision and the build number are held as strings, so a caller that needs numbers must
	 * parse them.
	 */
	@Override
	public String getBuildRevision() {
		return buildRevision;
	}

// -----------------------------------------------------------------------------

	private static String company = "Acme Imaging Ltd.";

	@Override
	public String getCompany() {
		return company;
	}

// -----------------------------------------------------------------------------

	private static String buildHost = "jenkins 10.10.8.68";

	@Override
	public String getBuildHost() {
		return buildHost;
	}

// -----------------------------------------------------------------------------

	private static String buildNumber = "1025";

	@Override
	public String getBuildNumber() {
		return buildNumber;
	}

// -----------------------------------------------------------------------------

	private static String home = "http://www.acme-imaging.example";

	@Override
	public String getHome() {
		return home;
	}

// -----------------------------------------------------------------------------

	public static void main(String args[]) throws Exception {

		JReleaseInfoViewer view;

		// Checking the length first keeps args[0] from throwing when no arguments are given. Any
		// first argument other than exactly "-t", including "-T", takes the else branch, and extra
		// arguments are ignored.
		if (args.length != 0 && args[0].equals("-t")) {
			// Both branches build the viewer from the class object in the same way. Only the show
			// call differs.
			view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		} else {
			view = new JReleaseInfoViewer(AppReleaseInfo.class);
			// showInfo is the default path, taken when there are no arguments or when the first
			// one is not "-t".
			view.showInfo();
		}

	}

// -----------------------------------------------------------------------------

}

// -----------------------------------------------------------------------------
