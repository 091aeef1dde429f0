/*
 * Holds fixed build and release values as private static constants, each returned by its own
 * getter for the release-info base class. Its main method passes this class object to a viewer and
 * picks the viewer's showInfo or showText call from the first command-line argument.
 */
package altavex;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
    /**
     * The long literal is a millisecond count given to the Date constructor, and every call to the
     * getter returns this one shared instance.
     */
    private static Date buildDate = new Date(1628074209158l);
    public Date getBuildDate ()
    {
        return buildDate;
    }

    private static String project = "AltaVex";
    public String getProject ()
    {
        return project;
    }

    private static String buildTimeStamp = "20210804-1250";
    public String getBuildTimeStamp ()
    {
        return buildTimeStamp;
    }

    private static String copyright = "Vendor Software GmbH.";
    public String getCopyright ()
    {
        return copyright;
    }

    private static String mail = "office@vendor.example";
    @Override
    public String getMail ()
    {
        return mail;
    }

    private static String version = "TS-3.3.0-SNAPSHOT";
    @Override
    public String getVersion ()
    {
        return version;
    }

    private static String buildRevision = "0";
    @Override
    public String getBuildRevision ()
    {
        return buildRevision;
    }

    private static String company = "Vendor Software GmbH.";
    public String getCompany ()
    {
        return company;
    }

    private static String buildHost = "jenkins 10.10.8.68";
    public String getBuildHost ()
    {
        return buildHost;
    }

    private static String buildNumber = "1025";
    public String getBuildNumber ()
    {
        return buildNumber;
    }

    private static String home = "http://www.vendor.example";
    public String getHome ()
    {
        return home;
    }

    public static void main (String[] args) throws Exception
    {
        // The length test runs first, so an empty argument array never reads args[0]. Only an
        // exact, case-sensitive "-t" selects showText, so "-T" or no arguments both go to
        // showInfo, and any later arguments are ignored.
        if (args.length == 0 || !args[0].equals ("-t"))
        {
            JReleaseInfoViewer view = new JReleaseInfoViewer (AppReleaseInfo.class);
            view.showInfo ();
        }
        else
        {
            // Both branches pass the class object rather than an instance.
            JReleaseInfoViewer view = new JReleaseInfoViewer (AppReleaseInfo.class);
            view.showText ();
        }
    }
}
