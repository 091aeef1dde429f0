/*
 * Supplies fixed release metadata by overriding the getters of the ReleaseInfo base class, each
 * returning a private static field set at class load. A command-line entry shows that metadata
 * through JReleaseInfoViewer.
 */
package valdelin;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

	/**
	 * Built once at class load from an epoch-millisecond constant, so every call returns the same
	 * Date instance.
	 */
	private static Date buildDate = new Date(1628074174076L);

	@Override
	public Date getBuildDate() {
		return buildDate;
	}

	private static String project = "ValdeLin";

	@Override
	public String getProject() {
		return project;
	}

	/**
	 * Kept as its own string and not derived from buildDate, so editing one does not update the
	 * other.
	 */
	private static String buildTimeStamp = "20210804-1249";

	@Override
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

	private static String copyright = "Example Corp Ltd.";

	@Override
	public String getCopyright() {
		return copyright;
	}

	private static String mail = "office@examplecorp.example";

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

	private static String company = "Example Corp Ltd.";

	@Override
	public String getCompany() {
		return company;
	}

	private static String buildHost = "jenkins 10.10.8.68";

	@Override
	public String getBuildHost() {
		return buildHost;
	}

	private static String buildNumber = "1025";

	@Override
	public String getBuildNumber() {
		return buildNumber;
	}

	private static String home = "http://www.examplecorp.example";

	@Override
	public String getHome() {
		return home;
	}

	public static void main(String[] args) throws Exception {
		// The length check runs first, so an empty argument list falls to the else branch instead
		// of throwing on args[0]; only an exact "-t" selects the text view.
		if (args.length != 0 && args[0].equals("-t")) {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		} else {
		    JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
	}
}
