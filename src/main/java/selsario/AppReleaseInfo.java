/*
 * Supplies fixed release metadata for this project as static constants, each returned unchanged by
 * an instance getter with no computation. The main method hands this class to a JReleaseInfoViewer
 * and picks which of its two display calls to make from the command-line arguments.
 */
package selsario;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
	/**
	 * The value is milliseconds since the epoch, fixed when the class loads rather than read at
	 * run time.
	 */
	private static Date buildDate = new Date(1628074285190L);
	public Date getBuildDate()
	{
		return buildDate;
	}

	private static String project = "SelsaRio";
	public String getProject()
	{
		return project;
	}

	private static String buildTimeStamp = "20210804-1251";
	public String getBuildTimeStamp()
	{
		return buildTimeStamp;
	}

	private static String copyright = "Example Vendor Inc.";
	public String getCopyright()
	{
		return copyright;
	}

	private static String mail = "office@vendor.example";
	public String getMail()
	{
		return mail;
	}

	private static String version = "TS-3.3.0-SNAPSHOT";
	public String getVersion()
	{
		return version;
	}

	private static String buildRevision = "0";
	public String getBuildRevision()
	{
		return buildRevision;
	}

	private static String company = "Example Vendor Inc.";
	public String getCompany()
	{
		return company;
	}

	private static String buildHost = "jenkins 10.10.8.68";
	public String getBuildHost()
	{
		return buildHost;
	}

	private static String buildNumber = "1025";
	public String getBuildNumber()
	{
		return buildNumber;
	}

	private static String home = "http://www.vendor.example";
	public String getHome()
	{
		return home;
	}

	/**
	 * Any exception raised by the viewer is passed out of main rather than handled here.
	 */
	public static void main(String[] args) throws Exception
	{
		JReleaseInfoViewer view = null;

		// Only an exact "-t" as the first argument selects showText, so args {"-x", "-t"} or no
		// arguments at all lead to showInfo.
		if (args.length == 0 || !args[0].equals("-t"))
		{
			view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
		else
		{
			view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
	}
}
