/*
 * Supplies fixed build metadata through the getters that ReleaseInfo declares, and offers a
 * command-line entry point that displays it. Each getter returns a private static value set when
 * the class loads, so nothing is computed per call. main reads only the first argument to choose
 * text or graphical display, and hands this class to the viewer.
 */
package galvivio;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Instances of this class hold information about the current build.
 */
public class AppReleaseInfo extends ReleaseInfo {

    /**
     * Build moment held as milliseconds since the epoch; every call to getBuildDate returns this
     * same Date object.
     */
    private static Date buildDate = new Date( 1628074247075L );

    /**
     * This getter and each one below return their field unchanged.
     */
    @Override
    public Date getBuildDate() {
        return buildDate;
    }

    private static String project = "GalviVio";

    @Override
    public String getProject() {
        return project;
    }

    private static String buildTimeStamp = "20210804-1250";

    @Override
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }

    private static String copyright = "Example Corp.";

    @Override
    public String getCopyright() {
        return copyright;
    }

    private static String mail = "office@company.example";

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

    private static String company = "Example Corp.";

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

    private static String home = "http://www.company.example";

    @Override
    public String getHome() {
        return home;
    }

    /**
     * Start the viewer.
     *
     * @param args
     *            the command options
     */
    public static void main(String[] args) throws Exception {
        // Only an exact, case-sensitive first argument "-t" selects text output, so ["-T"] or no
        // arguments fall through to the graphical view; the length test keeps args[0] from being
        // read on an empty array.
        if ((args.length != 0) && args[0].equals( "-t" )) {
            // text display
            JReleaseInfoViewer view = new JReleaseInfoViewer(
                    AppReleaseInfo.class );
            // Both branches build the viewer identically from the class object and differ only in
            // which display method they call.
            view.showText();
        } else {
            // graphical display
            JReleaseInfoViewer view = new JReleaseInfoViewer(
                    AppReleaseInfo.class );
            view.showInfo();
        }
    }
}
