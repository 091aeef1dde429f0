/*
 * Supplies fixed release metadata by overriding each ReleaseInfo getter to return a private static
 * field that is set once at class load. Its main method hands this class to JReleaseInfoViewer,
 * which either shows the data or prints it as text.
 */
package torbevia;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo
	extends ReleaseInfo
{

	@Override
	public Date getBuildDate( )
	{
		return buildDate;
	}

	/**
	 * The value counts milliseconds since the epoch, and the build date is fixed when the class is
	 * compiled, not when it runs.
	 */
	static private Date	buildDate	= new Date(1628074178427L);

	@Override
	public String getProject( )
	{
		return project;
	}

	static private String	project	= "TorbeVia";

	@Override
	public String getBuildTimeStamp( )
	{
		return buildTimeStamp;
	}

	static private String	buildTimeStamp	= "20210804-1249";

	@Override
	public String getCopyright( )
	{
		return copyright;
	}

	static private String	copyright	= "Example Vendor GmbH.";

	@Override
	public String getMail( )
	{
		return mail;
	}

	static private String	mail	= "office@vendor.example";

	@Override
	public String getVersion( )
	{
		return version;
	}

	static private String	version	= "TS-3.3.0-SNAPSHOT";

	@Override
	public String getBuildRevision( )
	{
		return buildRevision;
	}

	static private String	buildRevision	= "0";

	@Override
	public String getCompany( )
	{
		return company;
	}

	static private String	company	= "Example Vendor GmbH.";

	@Override
	public String getBuildHost( )
	{
		return buildHost;
	}

	static private String	buildHost	= "jenkins 10.10.8.68";

	@Override
	public String getBuildNumber( )
	{
		return buildNumber;
	}

	static private String	buildNumber	= "1025";

	@Override
	public String getHome( )
	{
		return home;
	}

	static private String	home	= "http://www.vendor.example";

	// "-t" prints the release info as text, otherwise it is shown in the viewer
	public static void main(String[] args) throws Exception
	{
		// The test is an exact, case-sensitive match on the first argument only. With no
		// arguments, or with "-T" or "--t", the viewer opens, and any later arguments are ignored.
		if (args.length == 0
				|| !args[0].equals("-t")) {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		} else {
			// The viewer gets the same class as in the other branch; only the display call
			// differs.
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
	}

}
