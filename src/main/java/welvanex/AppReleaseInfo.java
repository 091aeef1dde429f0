/*
 * Supplies fixed release metadata through overrides of the ReleaseInfo getters, each returning a
 * private static field set when the class loads. The main method passes this class to a
 * JReleaseInfoViewer to display it.
 */
package welvanex;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
    /**
     * Date(long) takes milliseconds since the Unix epoch, and getBuildDate returns this same
     * instance on every call.
     */
    private static Date buildDate = new Date(1628074153713l);

    @Override
    public Date getBuildDate()
    {
        return buildDate;
    }

    private static String project = "WelvaNex";

    @Override
    public String getProject()
    {
        return project;
    }

    /**
     * This is a separate string and is not computed from buildDate, so the code does not keep the
     * two in step.
     */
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

    private static String mail = "office@example-vendor.example";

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

    private static String home = "http://www.example-vendor.example";

    @Override
    public String getHome()
    {
        return home;
    }

    public static void main(String[] args) throws Exception
    {
        // Only an exact, case-sensitive first argument of -t selects showText, while no arguments
        // or any other first argument leads to showInfo. The length test runs first, so args[0] is
        // never read from an empty array.
        if (args.length != 0 && args[0].equals("-t"))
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
