/*
 * Supplies fixed release metadata to a release-info base class by overriding each getter to return
 * a constant static field, and offers a command-line entry point that shows this metadata through
 * a viewer.
 */
package dorledex;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * @see ReleaseInfo
 */

public class AppReleaseInfo extends ReleaseInfo {


	/**
	 * The Date is built from a fixed millisecond count since the Unix epoch, so it never reflects
	 * the time the program runs.
	 */
	private static Date buildDate = new Date(1628074154402l);
	/**
	 * Every getter returns a shared static value, so all instances report identical metadata.
	 */
	@Override
	public  Date getBuildDate(){ return buildDate;};

	private static String project = "DorleDex";
	@Override
	public String getProject(){ return project;};

	private static String buildTimeStamp = "20210804-1249";
	@Override
	public String getBuildTimeStamp(){ return buildTimeStamp;};

	private static String copyright = "Example Vendor GmbH.";
	@Override
	public String getCopyright(){ return copyright;};

	private static String mail = "office@vendor.example";
	@Override
	public String getMail(){ return mail;};

	private static String version = "TS-3.3.0-SNAPSHOT";
	@Override
	public String getVersion(){ return version;};

	private static String buildRevision = "0";
	@Override
	public String getBuildRevision(){ return buildRevision;};

	private static String company = "Example Vendor GmbH.";
	@Override
	public String getCompany(){ return company;};

	private static String buildHost = "jenkins 203.0.113.68";
	@Override
	public String getBuildHost(){ return buildHost;};

	private static String buildNumber = "1025";
	@Override
	public String getBuildNumber(){ return buildNumber;};

	private static String home = "http://www.vendor.example";
	@Override
	public String getHome(){ return home;};

	/**
	 * Shows the release info; with "-t" as first argument it is shown as text.
	 *
 	 * @param args Command line arguments.
	 */
	public static void main(String[] args)throws Exception{
		// Runs with no arguments, or whose first argument is not exactly "-t" (case-sensitive, so
		// "-T" lands here too), get the default display. Any further arguments are ignored.
		if (args.length==0 || !(args[0].equals("-t")) ){
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}else{
			// Both branches build the viewer from the class object rather than an instance, and
			// differ only in the show call.
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
	}
}
