package jalrefen;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Every getter returns a static field fixed in this source, so all instances report the same
 * values.
 */
public class AppReleaseInfo extends ReleaseInfo
{
/**
 * Get the date and time of the build.
 */
    private static Date buildDate = new Date(1628074170548L);

    @Override
    public Date getBuildDate()
    {
        // This is the shared static Date itself, so any change a caller makes to it is seen by
        // every later call.
        return buildDate;
    }

/**
 * Get the name of this project.
 */
    private static String project = "JalreFen";

    @Override
    public String getProject()
    {
        return project;
    }

/**
 * Get the build time stamp.
 */
    private static String buildTimeStamp = "20210804-1249";

    @Override
    public String getBuildTimeStamp()
    {
        return buildTimeStamp;
    }

/**
 * Get the copyright message.
 */
    private static String copyright = "Example Vendor GmbH.";

    @Override
    public String getCopyright()
    {
        return copyright;
    }

/**
 * Get the contact mail address.
 */
    private static String mail = "office@example-vendor.example";

    @Override
    public String getMail()
    {
        return mail;
    }

/**
 * Get the current version.
 */
    private static String version = "TS-3.3.0-SNAPSHOT";

    @Override
    public String getVersion()
    {
        return version;
    }

/**
 * Get the build revision.
 */
    private static String buildRevision = "0";

    @Override
    public String getBuildRevision()
    {
        return buildRevision;
    }

/**
 * Get the company name.
 */
    private static String company = "Example Vendor GmbH.";

    @Override
    public String getCompany()
    {
        return company;
    }

/**
 * Get the build host.
 */
    private static String buildHost = "jenkins 10.10.8.68";

    @Override
    public String getBuildHost()
    {
        return buildHost;
    }

/**
 * Get the build number.
 */
    private static String buildNumber = "1025";

    @Override
    public String getBuildNumber()
    {
        return buildNumber;
    }

/**
 * Get the home page of this project.
 */
    private static String home = "http://www.example-vendor.example";

    @Override
    public String getHome()
    {
        return home;
    }

    public static void main(final String[] args) throws Exception
    {
        // The length check runs first, so an empty argument list never reads args[0]. Only the
        // first argument counts, and anything but exactly "-t" shows the info view.
        if (args.length != 0 && args[0].equals("-t"))
        {
            final JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
        else
        {
            final JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }
}
