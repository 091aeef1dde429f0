/*
 * Supplies fixed release metadata by overriding each ReleaseInfo getter to return the private
 * static constant declared just above it, and adds a command-line entry point that passes this
 * class to a JReleaseInfoViewer. With "-t" as the first argument the viewer's showText is called;
 * with no arguments or any other first argument, showInfo is called.
 */
package valnodex;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
	/**
	 * The getter hands out this one shared mutable Date on every call, so a caller that changes it
	 * changes what later callers see.
	 */
	private static Date buildDate = new Date(1628074242865l);

	@Override public Date			getBuildDate		() { return buildDate; }
	private static String project = "ValnoDex";

	@Override public String			getProject		() { return project; }
	private static String buildTimeStamp = "20210804-1250";

	@Override public String			getBuildTimeStamp	() { return buildTimeStamp; }
	private static String copyright = "Example Vendor GmbH.";

	@Override public String			getCopyright		() { return copyright; }
	private static String mail = "office@vendor.example";

	@Override public String			getMail			() { return mail; }
	private static String version = "TS-3.3.0-SNAPSHOT";

	@Override public String			getVersion		() { return version; }
	private static String buildRevision = "0";

	@Override public String			getBuildRevision	() { return buildRevision; }
	private static String company = "Example Vendor GmbH.";

	@Override public String			getCompany		() { return company; }
	private static String buildHost = "jenkins 10.10.8.68";

	@Override public String			getBuildHost		() { return buildHost; }
	private static String buildNumber = "1025";

	@Override public String			getBuildNumber		() { return buildNumber; }
	private static String home = "http://www.vendor.example";

	@Override public String			getHome			() { return home; }



	public static void main(String[] args) throws Exception
	{

		// The length check runs first so args[0] is never read from an empty array; an argument
		// list such as {"-x"} takes the else branch.
		if(  args.length != 0 && args[0].equals( "-t" ))
		{
			JReleaseInfoViewer	view	= new JReleaseInfoViewer( AppReleaseInfo.class );
			view.showText();
		}
		else
		{
			JReleaseInfoViewer	view	= new JReleaseInfoViewer( AppReleaseInfo.class );
			view.showInfo();
		}
	}
}
