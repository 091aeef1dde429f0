/*
 * Fixed build metadata held in static fields is exposed through instance getters on a ReleaseInfo
 * subclass, and main hands this class to a JReleaseInfoViewer, choosing showText when the first
 * argument is -t and showInfo otherwise. Each getter returns its static field, so every instance
 * reports the same values.
 */
package jalriro;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
    /**
     * Set once when the class loads, from a millisecond count as java.util.Date takes it; each
     * call to the getter returns this same Date object.
     */
    private static Date buildDate = new Date(1628074226640L);
    public Date getBuildDate()
    {
        return buildDate;
    }

    private static String project = "JalriRo";
    public String getProject()
    {
        return project;
    }

    private static String buildTimeStamp = "20210804-1250";
    public String getBuildTimeStamp()
    {
        return buildTimeStamp;
    }

    private static String copyright = "Example Vendor GmbH.";
    public String getCopyright()
    {
        return copyright;
    }

    private static String mail = "office@example-vendor.example";
    public String getMail()
    {
        return mail;
    }

    private static String version = "TS-3.3.0-SNAPSHOT";
    public String getVersion()
    {
        return version;
    }

    private static String buildRevision = "0";
    public String getBuildRevision()
    {
        return buildRevision;
    }

    private static String company = "Example Vendor GmbH.";
    public String getCompany()
    {
        return company;
    }

    private static String buildHost = "jenkins 10.10.8.68";
    public String getBuildHost()
    {
        return buildHost;
    }

    private static String buildNumber = "1025";
    public String getBuildNumber()
    {
        return buildNumber;
    }

    private static String home = "http://www.example-vendor.example";
    public String getHome()
    {
        return home;
    }

    public static void main(String args[]) throws Exception
    {
        // The length check comes first so that running with no arguments never reads args[0]; any
        // other first argument, or none, falls through to showInfo.
        if( args.length != 0 && args[0].equals("-t") )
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
