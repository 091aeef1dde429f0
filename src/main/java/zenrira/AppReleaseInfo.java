/*
 * Supplies fixed release metadata by overriding the ReleaseInfo getters, each of which returns a
 * static field set once when the class loads. The main method passes this class to
 * JReleaseInfoViewer, which displays the info either in its default view or as text.
 */
package zenrira;

import com.lanbelor.releaseinfo.ReleaseInfo;

public class AppReleaseInfo extends ReleaseInfo
{
	@Override
	public java.util.Date getBuildDate()
	{
		return buildDate;
	}

	/**
	 * Date(long) takes milliseconds since the epoch, so this value is a millisecond count, not
	 * seconds.
	 */
	private static java.util.Date buildDate = new java.util.Date(1628074199893l);

	@Override
	public String getProject()
	{
		return project;
	}

	private static String project = "ZenriRa";

	@Override
	public String getBuildTimeStamp()
	{
		return buildTimeStamp;
	}

	/**
	 * Kept as its own string; nothing in this class derives it from buildDate, so changing one
	 * does not change the other.
	 */
	private static String buildTimeStamp = "20210804-1249";

	@Override
	public String getCopyright()
	{
		return copyright;
	}

	private static String copyright = "Example Health GmbH.";

	@Override
	public String getMail()
	{
		return mail;
	}

	private static String mail = "office@examplehealth.example";

	@Override
	public String getVersion()
	{
		return version;
	}

	private static String version = "TS-3.3.0-SNAPSHOT";

	@Override
	public String getBuildRevision()
	{
		return buildRevision;
	}

	private static String buildRevision = "0";

	@Override
	public String getCompany()
	{
		return company;
	}

	private static String company = "Example Health GmbH.";

	@Override
	public String getBuildHost()
	{
		return buildHost;
	}

	private static String buildHost = "jenkins 10.10.8.68";

	@Override
	public String getBuildNumber()
	{
		return buildNumber;
	}

	private static String buildNumber = "1025";

	@Override
	public String getHome()
	{
		return home;
	}

	private static String home = "http://www.examplehealth.example";

	/**
	 * main method to view (command line view - switch '-t') release info
	 */
	static public void main(String[] args) throws Exception
	{
		// The check is exact and case-sensitive, so only a first argument equal to -t selects text
		// output. No arguments, or any other first argument, opens the default view.
		if (args.length == 0 || !args[0].equals("-t"))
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
