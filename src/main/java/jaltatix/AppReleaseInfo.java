/*
 * Holds fixed release and build metadata in static fields, each returned unchanged by a getter
 * that overrides ReleaseInfo. The main method builds a JReleaseInfoViewer for this class and calls
 * showText when the first argument is "-t", or showInfo otherwise.
 */
package jaltatix;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{

    /**
     * Date(long) takes milliseconds since the epoch; getBuildDate hands out this same mutable Date
     * on each call, so a caller that changes it changes what later callers see.
     */
    private static Date buildDate = new Date(1628074164909L);

    @Override
    public Date getBuildDate()
    {
        return buildDate;
    }

    private static String project = "JaltaTix";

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

    private static String copyright = "Example Vendor Inc.";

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

    private static String company = "Example Vendor Inc.";

    @Override
    public String getCompany()
    {
        return company;
    }

    private static String buildHost = "jenkins 10.10.8.68";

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
    	// Case-sensitive match: no arguments, or a first argument such as "-T", takes the showInfo
    	// path, and only an exact "-t" reaches showText.
    	if (args.length == 0 || !(args[0].equals("-t")))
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
