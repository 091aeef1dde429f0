/*
 * Keeps fixed release details in static fields, each returned by an instance getter, and adds a
 * command-line entry that shows them either as text or in a dialog.
 */
package fentetec;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
	/**
	 * The build time is stored as epoch milliseconds, and the getter hands back this one shared
	 * Date, so any caller that changes it changes it for all callers.
	 */
	private static Date buildDate = new Date(1628074253867L);
	public Date getBuildDate() { return buildDate; }

	private static String project = "FenteTec";
	public String getProject() { return project; }

	private static String buildTimeStamp = "20210804-1250";
	public String getBuildTimeStamp() { return buildTimeStamp; }

	private static String copyright = "Example Vendor GmbH.";
	public String getCopyright() { return copyright; }

	private static String mail = "office@vendor.example";
	public String getMail() { return mail; }

	private static String version = "TS-3.3.0-SNAPSHOT";
	public String getVersion() { return version; }

	private static String buildRevision = "0";
	public String getBuildRevision() { return buildRevision; }

	private static String company = "Example Vendor GmbH.";
	public String getCompany() { return company; }

	private static String buildHost = "jenkins 203.0.113.68";
	public String getBuildHost() { return buildHost; }

	private static String buildNumber = "1025";
	public String getBuildNumber() { return buildNumber; }

	private static String home = "http://www.vendor.example";
	public String getHome() { return home; }

	/**
	 * Main method enables command line calls with arguments
	 * for displaying single ReleaseInfo informations.
	 */
	public static void main(String[] args) throws Exception
	{
		// Only an exact first argument of -t selects text. The length check keeps an empty array
		// from failing on args[0], and any other argument goes to the dialog.
		if (args.length != 0 && args[0].equals("-t")) // parameter for text
		{
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
		else // no parameter: showDialog
		{
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
	}
}
