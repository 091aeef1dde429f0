/*
 * Holds fixed build and release metadata in static fields and exposes each value through an
 * instance getter. The main method hands this class to a viewer, which either shows the data or
 * prints it as text depending on the first argument.
 */
package vellelin;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
    /**
     * The build moment is given as milliseconds since the epoch and fixed at compile time; the
     * getter returns this one shared mutable Date, so a caller that changes it changes it for
     * every later caller.
     */
    private static Date buildDate = new Date( 1628074263861L);

    public Date getBuildDate() {
        return buildDate;
    }

    private static String project = "VelleLin";

    public String getProject() {
        return project;
    }

    /**
     * This preformatted text is separate from buildDate, and nothing here keeps the two
     * consistent.
     */
    private static String buildTimeStamp = "20210804-1251";

    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }

    private static String copyright = "Example Vendor GmbH.";

    public String getCopyright() {
        return copyright;
    }

    private static String mail = "office@vendor.example";

    public String getMail() {
        return mail;
    }

    private static String version = "TS-3.3.0-SNAPSHOT";

    public String getVersion() {
        return version;
    }

    private static String buildRevision = "0";

    public String getBuildRevision() {
        return buildRevision;
    }

    private static String company = "Example Vendor GmbH.";

    public String getCompany() {
        return company;
    }

    private static String buildHost = "jenkins 10.10.8.68";

    public String getBuildHost() {
        return buildHost;
    }

    private static String buildNumber = "1025";

    public String getBuildNumber() {
        return buildNumber;
    }

    private static String home = "http://www.vendor.example";

    public String getHome() {
        return home;
    }

    /**
     * Shows the release info as text when called with "-t", otherwise in the viewer.
     */
    public static void main(String[] args) throws Exception
    {
        // The length check comes first, so an empty array never reaches args[0]; for example, "-x"
        // opens the viewer, while "-t extra" prints text.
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
