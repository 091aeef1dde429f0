/*
 * Supplies fixed release metadata for one build by overriding each ReleaseInfo getter to return a
 * private static constant, and offers a command-line entry point that passes this class to a
 * JReleaseInfoViewer for display.
 */
package talvaza;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
	public AppReleaseInfo()
	{
	}

	/**
	 * Built once from a count of milliseconds since the epoch and returned as is by getBuildDate.
	 */
	private static Date buildDate = new Date(1628074166410L);

	@Override
	public Date getBuildDate()
	{
		return buildDate;
	}

	private static String project = "TalvaZa";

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

	private static String copyright = "Example Vendor Ltd.";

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

	private static String company = "Example Vendor Ltd.";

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


	/**
	 * Passing -t as the first argument selects the viewer's showText call; no arguments or any
	 * other first argument selects showInfo, and extra arguments are ignored.
	 */
	public static void main(String[] args) throws Exception
	{
		// The length check runs first so that an empty argument array never reaches args[0] and
		// throws.
		if ((args.length != 0) && (args[0].equals("-t")))
		{
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
		else
		{
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
	}
}
