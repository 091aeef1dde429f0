/*
 * Supplies fixed release metadata by overriding each ReleaseInfo getter with a value held in a
 * static field, and gives a command-line entry point that passes this class to a
 * JReleaseInfoViewer.
 */
package talvovia;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
	/**
	 * Every call to getBuildDate returns this one shared Date object rather than a new copy.
	 */
	private static Date buildDate = new Date(1628074164349L);
	@Override
	public Date getBuildDate()
	{
		return buildDate;
	}
	private static String project = "TalvoVia";
	@Override
	public String getProject()
	{
		return project;
	}
	private static String buildTimeStamp = "20210804-1249";
	@Override
	public String getBuildTimeStamp()
	{
		return buildTimeStamp;
	}
	private static String copyright = "Vendor Software GmbH.";
	@Override
	public String getCopyright()
	{
		return copyright;
	}
	private static String mail = "office@vendor.example";
	@Override
	public String getMail()
	{
		return mail;
	}
	private static String version = "TS-3.3.0-SNAPSHOT";
	@Override
	public String getVersion()
	{
		return version;
	}
	private static String buildRevision = "0";
	@Override
	public String getBuildRevision()
	{
		return buildRevision;
	}
	private static String company = "Vendor Software GmbH.";
	@Override
	public String getCompany()
	{
		return company;
	}
	private static String buildHost = "jenkins 203.0.113.68";
	@Override
	public String getBuildHost()
	{
		return buildHost;
	}
	private static String buildNumber = "1025";
	@Override
	public String getBuildNumber()
	{
		return buildNumber;
	}
	private static String home = "http://www.vendor.example";
	@Override
	public String getHome()
	{
		return home;
	}
	public static void main(String[] args) throws Exception
	{
		// The length check runs first so that an empty array never reaches args[0]. Only "-t" as
		// the first argument selects showText; with no arguments, or with {"-x", "-t"}, the viewer
		// calls showInfo instead.
		if(args.length == 0 || !args[0].equals("-t"))
		{
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
		else
		{
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
	}
}
