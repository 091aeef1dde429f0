package bridetra;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
* Release and build information of this project.
*/

public class AppReleaseInfo extends ReleaseInfo
{
	/**
	 * All values are static, so every instance reports the same release info. The getters only
	 * override ReleaseInfo to expose them.
	 */
	private static Date buildDate = new java.util.Date(1628074176928L);
	@Override
	public Date getBuildDate() { return buildDate; }

	private static String project = "BrideTra";
	@Override
	public String getProject() { return project; }

	private static String buildTimeStamp = "20210804-1249";
	@Override
	public String getBuildTimeStamp() { return buildTimeStamp; }

	private static String copyright = "Example Vendor GmbH.";
	@Override
	public String getCopyright() { return copyright; }

	private static String mail = "office@vendor.example";
	@Override
	public String getMail() { return mail; }

	private static String version = "TS-3.3.0-SNAPSHOT";
	@Override
	public String getVersion() { return version; }

	private static String buildRevision = "0";
	@Override
	public String getBuildRevision() { return buildRevision; }

	private static String company = "Example Vendor GmbH.";
	@Override
	public String getCompany() { return company; }

	private static String buildHost = "jenkins 10.10.8.68";
	@Override
	public String getBuildHost() { return buildHost; }

	private static String buildNumber = "1025";
	@Override
	public String getBuildNumber() { return buildNumber; }

	private static String home = "http://www.vendor.example";
	@Override
	public String getHome() { return home; }

	/**
	 * Prints release info into a Swing window.
	 * <ul>
	 * <li>args[0] == "-t" : swing window with text
	 * <li>else: swing window with treeview
	 * </ul>
	 * @param args command line args
	 * @throws Exception exc
	 */
	public static void main (String[] args) throws Exception
	{
		// Length is checked first, so running with no arguments shows the tree view instead of
		// throwing. Any first argument other than exactly "-t" (case-sensitive) also falls back to
		// the tree view.
		if (args.length == 0 || !args[0].equals("-t"))
		{	// show tree view (default)
			// The viewer is given the class, not an instance.
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
		else
		{	// show text view
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
			
	}
}
