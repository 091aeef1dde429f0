/*
 * Supplies fixed build and release metadata by overriding the ReleaseInfo getters, each returning
 * a private static string or date set when the class loads. Since the values are static, every
 * instance reports the same data. The main method passes this class to JReleaseInfoViewer and
 * picks text or info output from the first argument.
 */
package briteza;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
	//--------------------------------------------------------------------------------------------------------------------

    public AppReleaseInfo()
    {
    	super();
    }

	@Override
	public Date getBuildDate() {
		// Callers all receive the same static Date object, built from a count of milliseconds
		// since the Unix epoch.
		return buildDate;
	}

	private static java.util.Date buildDate = new java.util.Date(1628074298237L);


	@Override
	public String getProject() {
		return project;
	}

	private static String project = "BriteZa";


	@Override
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

	private static String buildTimeStamp = "20210804-1251";


	@Override
	public String getCopyright() {
		return copyright;
	}

	private static String copyright = "Example Vendor Ltd.";


	@Override
	public String getMail() {
		return mail;
	}

	private static String mail = "office@vendor.example";


	@Override
	public String getVersion() {
		return version;
	}

	private static String version = "TS-3.3.0-SNAPSHOT";


	@Override
	public String getBuildRevision() {
		return buildRevision;
	}

	private static String buildRevision = "0";


	@Override
	public String getCompany() {
		return company;
	}

	private static String company = "Example Vendor Ltd.";


	@Override
	public String getBuildHost() {
		return buildHost;
	}

	private static String buildHost = "jenkins 10.10.8.68";


	@Override
	public String getBuildNumber() {
		return buildNumber;
	}

	private static String buildNumber = "1025";


	@Override
	public String getHome() {
		return home;
	}

	private static String home = "http://www.vendor.example";


	//--------------------------------------------------------------------------------------------------------------------
	
	public static void main(String[] args) throws Exception
	{
    	// Checking the length first keeps an empty argument list from reaching args[0]; only an
    	// exact "-t" selects showText, and everything else, including extra arguments, leads to
    	// showInfo.
    	if ( (args.length != 0) && (args[0].equals("-t")) )
        {
        	JReleaseInfoViewer view = new JReleaseInfoViewer ( AppReleaseInfo.class );
        	view.showText();
        }        
        else
        {
        	JReleaseInfoViewer view = new JReleaseInfoViewer ( AppReleaseInfo.class );
        	view.showInfo();
        }
	}

}
