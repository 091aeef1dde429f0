/*
 * Supplies fixed build and release metadata by overriding each ReleaseInfo getter to return a
 * private static constant set when the class is loaded. A command-line entry point passes the
 * class object to JReleaseInfoViewer, which then displays these values either as info or as text.
 */
package telmelio;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
	@Override
	public Date getBuildDate()
	{
		return AppReleaseInfo.buildDate;
	}
	/**
	 * The long is milliseconds since the epoch, the unit java.util.Date's constructor expects.
	 */
	private static Date buildDate =  new Date(1628074287168L);


	@Override
	public String getProject()
	{
		return AppReleaseInfo.project;
	}
	private static String project =  "TelmeLio";


	@Override
	public String getBuildTimeStamp()
	{
		return AppReleaseInfo.buildTimeStamp;
	}
	private static String buildTimeStamp =  "20210804-1251";

	@Override
	public String getCopyright()
	{
		return AppReleaseInfo.copyright;
	}
	private static String copyright =  "Example Software Ltd.";

	@Override
	public String getMail()
	{
		return AppReleaseInfo.mail;
	}
	private static String mail =  "office@examplesoft.example";

	@Override
	public String getVersion()
	{
		return AppReleaseInfo.version;
	}
	private static String version =  "TS-3.3.0-SNAPSHOT";

	@Override
	public String getBuildRevision()
	{
		return AppReleaseInfo.buildRevision;
	}
	private static String buildRevision =  "0";

	@Override
	public String getCompany()
	{
		return AppReleaseInfo.company;
	}
	private static String company =  "Example Software Ltd.";

	@Override
	public String getBuildHost()
	{
		return AppReleaseInfo.buildHost;
	}
	private static String buildHost =  "jenkins 10.10.8.68";

	@Override
	public String getBuildNumber()
	{
		return AppReleaseInfo.buildNumber;
	}
	private static String buildNumber =  "1025";

	@Override
	public String getHome()
	{
		return AppReleaseInfo.home;
	}
	private static String home=  "http://www.examplesoft.example";

	public static void main( String[] args ) throws Exception
	{
		// The length test comes first so that running with no arguments never reads args[0]. Only
		// an exact "-t" selects text output; any other first argument, such as "-T", falls through
		// to showInfo.
		if ( (args.length == 0) || ! args[ 0 ].equals( "-t" ) ) {
			JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
			view.showInfo();
		} else {
			JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
			// Same viewer setup as above; only the display call differs.
			view.showText();
		}
	}
}
