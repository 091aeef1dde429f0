/*
 * Supplies fixed build and vendor details by overriding each ReleaseInfo getter to return a
 * private static constant. It also offers a command-line entry that passes this class to a
 * JReleaseInfoViewer. No method reassigns the values, so every instance reports the same data.
 */
package zalrero;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Provide release information about application.
 */
public class AppReleaseInfo
        extends ReleaseInfo {

    /**
     * The build date is stored as epoch milliseconds and wrapped in a Date once, when the class
     * loads.
     */
    private static Date buildDate = new Date(1628074158012L);

    @Override
    public Date getBuildDate() {
        return buildDate;
    }

    private static String project = "ZalreRo";

    @Override
    public String getProject() {
        return project;
    }

    private static String buildTimeStamp = "20210804-1249";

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

    public static void main(String args[])
            throws Exception {
        // Only an exact "-t" as the first argument selects showText; no arguments, or any other
        // first argument, falls through to showInfo. The length check runs first, so args[0] is
        // never read from an empty array.
        if (args.length != 0 && args[0].equals("-t")) {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        } else {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }
}
