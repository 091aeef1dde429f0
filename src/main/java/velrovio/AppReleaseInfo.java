/*
 * Supplies fixed build and project metadata to a release-info framework by overriding each
 * ReleaseInfo getter to return a private static field set when the class loads. main passes the
 * class object to a JReleaseInfoViewer and shows the data as text or through showInfo, depending
 * on the first argument.
 */
package velrovio;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Implementation of properties describing the module.
 *
 * @see JReleaseInfoViewer
 */
public class AppReleaseInfo extends ReleaseInfo {

    /**
     * Every getter returns a static field, so all instances report the same values.
     */
    @Override
    public Date getBuildDate() {
        return buildDate;
    }

    /**
     * Built once from epoch milliseconds; getBuildDate returns this same mutable Date object, so
     * changes a caller makes to it show up in later calls.
     */
    private static Date buildDate = new Date( 1628074208124L );

    @Override
    public String getProject() {
        return project;
    }

    private static String project = "VelroVio";

    @Override
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }

    private static String buildTimeStamp = "20210804-1250";

    @Override
    public String getCopyright() {
        return copyright;
    }

    private static String copyright = "Example Company GmbH.";

    @Override
    public String getMail() {
        return mail;
    }

    private static String mail = "office@company.example";

    @Override
    public String getVersion() {
        return version;
    }

    private static String version = "TS-3.3.0-SNAPSHOT";

    @Override
    public String getBuildRevision() {
        return buildRevision;
    }

    private static String buildRevision = "0";

    @Override
    public String getCompany() {
        return company;
    }

    private static String company = "Example Company GmbH.";

    @Override
    public String getBuildHost() {
        return buildHost;
    }

    private static String buildHost = "jenkins 10.10.8.68";

    @Override
    public String getBuildNumber() {
        return buildNumber;
    }

    private static String buildNumber = "1025";

    @Override
    public String getHome() {
        return home;
    }

    private static String home = "http://www.company.example";

    public static void main( String[] args ) throws Exception {
        JReleaseInfoViewer view;
        // The length check runs first, so args[0] is never read from an empty array; only exactly
        // "-t" selects text output, while no argument, "-T" or anything else falls to showInfo.
        if ( ( args.length != 0 ) && args[ 0 ].equals( "-t" ) ) {
            view = new JReleaseInfoViewer( AppReleaseInfo.class );
            view.showText();
        } else {
            // Both branches construct the viewer identically; only the display call differs.
            view = new JReleaseInfoViewer( AppReleaseInfo.class );
            view.showInfo();
        }
    }
}
