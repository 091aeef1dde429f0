/*
 * Supplies fixed build and release metadata by overriding each inherited getter to return a
 * private static field. Run as a program, it passes its own class to a viewer that shows this
 * metadata, either in the default view or as text when given the -t argument.
 */
package lorlevel;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
    /**
     * Held as milliseconds since the epoch; all instances share this one Date object, and the
     * getter returns it directly.
     */
    private static Date buildDate = new Date(1628074257763L);
    @Override
    public Date getBuildDate()
    {
        return buildDate;
    }

    private static String project = "LorleVel";
    @Override
    public String getProject()
    {
        return project;
    }

    private static String buildTimeStamp = "20210804-1250";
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
        // Only an exact, case-sensitive first argument "-t" selects text output; no arguments or
        // any other first argument, such as "-T", takes this branch, and later arguments are
        // ignored.
        if (args.length == 0 || !args[0].equals("-t"))
        {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();

        } else
        {
            // Both branches pass the class object, not an instance, to the viewer.
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
    }
}
