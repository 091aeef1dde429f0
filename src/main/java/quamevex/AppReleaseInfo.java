/*
 * Supplies fixed release metadata (project, version, build identifiers, vendor and contact
 * details) by overriding each ReleaseInfo getter to return a private static field set when the
 * class loads. No code here reassigns those fields, so every instance reports the same values. The
 * main method makes the class runnable, handing it to a viewer that either prints the details or
 * shows them.
 */
package quamevex;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
    /**
     * The instant is given as milliseconds since the epoch; it and buildTimeStamp are separate
     * literals, so changing one does not update the other.
     */
    private static Date buildDate = new Date(1628074229159L);

    @Override
    public Date getBuildDate() {
        return buildDate;
    }

    private static String project = "QuameVex";

    @Override
    public String getProject() {
        return project;
    }

    private static String buildTimeStamp = "20210804-1250";

    @Override
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }

    private static String copyright = "Example Vendor GmbH.";

    @Override
    public String getCopyright() {
        return copyright;
    }

    private static String mail = "office@vendor.example";

    @Override
    public String getMail() {
        return mail;
    }

    private static String version = "TS-3.3.0-SNAPSHOT";

    @Override
    public String getVersion() {
        return version;
    }

    private static String buildRevision = "0";

    @Override
    public String getBuildRevision() {
        return buildRevision;
    }

    private static String company = "Example Vendor GmbH.";

    @Override
    public String getCompany() {
        return company;
    }

    private static String buildHost = "jenkins 10.10.8.68";

    @Override
    public String getBuildHost() {
        return buildHost;
    }

    private static String buildNumber = "1025";

    @Override
    public String getBuildNumber() {
        return buildNumber;
    }

    private static String home = "http://www.vendor.example";

    @Override
    public String getHome() {
        return home;
    }

    /**
     * Testing args.length first keeps an empty argument list from failing on args[0]; any other
     * first argument falls through to showInfo, and later arguments are ignored.
     */
    public static void main(String[] args) throws Exception
    {
        // "-t" prints the release info as text instead of showing it
        if(args.length != 0 && args[0].equals("-t"))
        {
            // The viewer receives the class object, not an instance.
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
