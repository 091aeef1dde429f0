/*
 * Supplies fixed release metadata for the application: each value sits in a static field set when
 * the class loads, and an override of ReleaseInfo returns it unchanged. The main method hands this
 * class to a JReleaseInfoViewer and shows either a text form or the info display, chosen by the
 * first command-line argument.
 */
package valnelio;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
* ReleaseInfo for this JAVA Application
*/
public class AppReleaseInfo extends ReleaseInfo {

    /**
     * build date (UNIX-time)
     */
    private static Date buildDate = new Date(1628074224242L);
    /**
     * Returns the same static Date object on every call, so all instances share it.
     */
    @Override
    public Date getBuildDate() {
        return buildDate;
    }

    /**
     * project name
     */
    private static String project = "ValneLio";

    @Override
    public String getProject() {
        return project;
    }

    /**
     * build time stamp
     */
    private static String buildTimeStamp = "20210804-1250";

    @Override
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }

    /**
     * copyright text
     */
    private static String copyright = "Example Vendor Ltd.";

    @Override
    public String getCopyright() {
        return copyright;
    }

    /**
     * mail to
     */
    private static String mail = "office@vendor.example";

    @Override
    public String getMail() {
        return mail;
    }

    /**
     * version
     */
    private static String version = "TS-3.3.0-SNAPSHOT";

    @Override
    public String getVersion() {
        return version;
    }

    /**
     * build revision
     */
    private static String buildRevision = "0";

    @Override
    public String getBuildRevision() {
        return buildRevision;
    }

    /**
     * company
     */
    private static String company = "Example Vendor Ltd.";

    @Override
    public String getCompany() {
        return company;
    }

    /**
     * build host
     */
    private static String buildHost = "jenkins 203.0.113.68";

    @Override
    public String getBuildHost() {
        return buildHost;
    }

    /**
     * build number
     */
    private static String buildNumber = "1025";

    @Override
    public String getBuildNumber() {
        return buildNumber;
    }

    /**
     * home
     */
    private static String home = "http://www.vendor.example";

    @Override
    public String getHome() {
        return home;
    }

    /**
     * Any exception from creating or running the viewer propagates out of main.
     */
    public static void main(String[] args) throws Exception {
        // The length test comes first so that an empty argument array never reads args[0]; only an
        // exact, case-sensitive "-t" in the first position picks text, and later arguments are
        // ignored.
        if (args.length != 0 && args[0].equals("-t")) {
            // show text
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
        else {
            // The viewer receives the class object, not an instance of it.
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            // Reached with no arguments or with any first argument other than "-t".
            view.showInfo();
        }
    }
}
