package norvavel;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Release metadata held in static fields, so every instance returns the same values. Each getter
 * overrides ReleaseInfo and simply hands back its field.
 */
public class AppReleaseInfo extends ReleaseInfo {

    /** the build date. */
    private static Date buildDate = new Date(1628074212562L);

    /** @return the build date. */
    @Override
    public Date getBuildDate() { return buildDate; }

    /** the project name. */
    private static String project = "NorvaVel";

    /** @return the project name. */
    @Override
    public String getProject() { return project; }

    /** the build time stamp. */
    private static String buildTimeStamp = "20210804-1250";

    /** @return the build time stamp. */
    @Override
    public String getBuildTimeStamp() { return buildTimeStamp; }

    /** the copyright. */
    private static String copyright = "Example Vendor GmbH.";

    /** @return the copyright. */
    @Override
    public String getCopyright() { return copyright; }

    /** the mail address. */
    private static String mail = "office@example-vendor.example";

    /** @return the mail address. */
    @Override
    public String getMail() { return mail; }

    /** the version. */
    private static String version = "TS-3.3.0-SNAPSHOT";

    /** @return the version. */
    @Override
    public String getVersion() { return version; }

    /** the build revision. */
    private static String buildRevision = "0";

    /** @return the build revision. */
    @Override
    public String getBuildRevision() { return buildRevision; }

    /** the company name. */
    private static String company = "Example Vendor GmbH.";

    /** @return the company name. */
    @Override
    public String getCompany() { return company; }

    /** the build host. */
    private static String buildHost = "jenkins 10.10.8.68";

    /** @return the build host. */
    @Override
    public String getBuildHost() { return buildHost; }

    /** the build number. */
    private static String buildNumber = "1025";

    /** @return the build number. */
    @Override
    public String getBuildNumber() { return buildNumber; }

    /** the home page. */
    private static String home = "http://www.example-vendor.example";

    /** @return the home page link. */
    @Override
    public String getHome() { return home; }

    /**
     * The viewer is given this class rather than an instance, and both branches build it the same
     * way.
     */
    public static void main(String[] args) throws Exception {
        // The length check comes first so that running with no arguments does not index an empty
        // array. Only an exact "-t" as the first argument selects text output; any other or extra
        // argument falls through to showInfo.
        if(args.length != 0 && args[0].equals("-t")) {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
        else {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }
}
