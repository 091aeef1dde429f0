package beldara;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Implements the release info for this project.
 */
public class AppReleaseInfo extends ReleaseInfo {
        /**
         * Milliseconds since the Unix epoch. java.util.Date is mutable, and getBuildDate hands out
         * this shared instance, so a caller who changes it changes it for every caller.
         */
        private static Date buildDate = new Date(1628074272099L);

    /**
     * (non-Javadoc)
     * 
     * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildDate()
     */
    @Override
    public Date getBuildDate() {
        return buildDate;
    }

        /**
         * All fields are static, so every instance reports the same values.
         */
        private static String project = "BeldaRa";

    /**
     * (non-Javadoc)
     * 
     * @see com.lanbelor.releaseinfo.ReleaseInfo#getProject()
     */
    @Override
    public String getProject() {
        return project;
    }

        /**
         * Stored as yyyyMMdd-HHmm text and returned as is, without parsing.
         */
        private static String buildTimeStamp = "20210804-1251";

    /**
     * (non-Javadoc)
     * 
     * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildTimeStamp()
     */
    @Override
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }

        private static String copyright = "Example Vendor GmbH.";

    /**
     * (non-Javadoc)
     * 
     * @see com.lanbelor.releaseinfo.ReleaseInfo#getCopyright()
     */
    @Override
    public String getCopyright() {
        return copyright;
    }

        private static String mail = "office@vendor.example";

    /**
     * (non-Javadoc)
     * 
     * @see com.lanbelor.releaseinfo.ReleaseInfo#getMail()
     */
    @Override
    public String getMail() {
        return mail;
    }

        private static String version = "TS-3.3.0-SNAPSHOT";

    /**
     * (non-Javadoc)
     * 
     * @see com.lanbelor.releaseinfo.ReleaseInfo#getVersion()
     */
    @Override
    public String getVersion() {
        return version;
    }

        /**
         * The revision and build number are Strings, so callers compare them as text, not as
         * numbers.
         */
        private static String buildRevision = "0";

    /**
     * (non-Javadoc)
     * 
     * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildRevision()
     */
    @Override
    public String getBuildRevision() {
        return buildRevision;
    }

        private static String company = "Example Vendor GmbH.";

    /**
     * (non-Javadoc)
     * 
     * @see com.lanbelor.releaseinfo.ReleaseInfo#getCompany()
     */
    @Override
    public String getCompany() {
        return company;
    }

        private static String buildHost = "jenkins 10.10.8.68";

    /**
     * (non-Javadoc)
     * 
     * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildHost()
     */
    @Override
    public String getBuildHost() {
        return buildHost;
    }

        private static String buildNumber = "1025";

    /**
     * (non-Javadoc)
     * 
     * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildNumber()
     */
    @Override
    public String getBuildNumber() {
        return buildNumber;
    }

        private static String home = "http://www.vendor.example";

    /**
     * (non-Javadoc)
     * 
     * @see com.lanbelor.releaseinfo.ReleaseInfo#getHome()
     */
    @Override
    public String getHome() {
        return home;
    }

    /**
     * Main method. Allows to view the project's release info on the console.
     * Usage: java beldara.AppReleaseInfo [-t]
     *
     * @param args
     *            if -t is given then the release info is written as plain text
     *            to standard out. If -t is not present on the command line a
     *            window with the release info is shown.
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        // Only the first argument is checked, and it must be exactly "-t". The length check avoids
        // an index error when no arguments are given. Any other input opens the window view.
        if (args.length != 0 && args[0].equals("-t")) {
            // JReleaseInfoViewer is the viewer nested in ReleaseInfo, which this class extends.
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        } else {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }
}
