/*
 * Supplies fixed release metadata for the project by overriding each ReleaseInfo getter to return
 * a private static field, and its main method hands this class to a JReleaseInfoViewer to display
 * those values. No getter takes input or reads anything but its own field, and nothing in the
 * class reassigns these fields.
 */
package talradex;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
    @Override
    public Date getBuildDate() {
        // Every caller gets the same static Date object, so a change made through its setters is
        // seen by all later calls.
        return buildDate;
    }

    /**
     * The value is milliseconds since the Unix epoch, the unit the Date(long) constructor expects.
     */
    private static Date buildDate = new Date(
            1628074176062L);

    @Override
    public String getProject() {
        return project;
    }

    private static String project = 
            "TalraDex";

    @Override
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }

    private static String buildTimeStamp = 
            "20210804-1249";

    @Override
    public String getCopyright() {
        return copyright;
    }

    private static String copyright = 
            "Acme Health Software Ltd.";

    @Override
    public String getMail() {
        return mail;
    }

    private static String mail = 
            "office@acme-health.example";

    @Override
    public String getVersion() {
        return version;
    }

    private static String version = 
            "TS-3.3.0-SNAPSHOT";

    @Override
    public String getBuildRevision() {
        return buildRevision;
    }

    private static String buildRevision = 
            "0";

    @Override
    public String getCompany() {
        return company;
    }

    private static String company = 
            "Acme Health Software Ltd.";

    @Override
    public String getBuildHost() {
        return buildHost;
    }

    private static String buildHost = 
            "jenkins 10.10.8.68";

    @Override
    public String getBuildNumber() {
        return buildNumber;
    }

    private static String buildNumber = 
            "1025";

    @Override
    public String getHome() {
        return home;
    }

    private static String home = 
            "http://www.acme-health.example";

    /**
   * Shows the release info; with "-t" as first argument it is shown as text.
   * @param args String[]
   */
    public static void main(String[] args) throws Exception {
        // The length check runs first, so args[0] is read only when at least one argument exists;
        // the equals test is case-sensitive.
        if ((args.length != 0) && (args[0].equals("-t"))) {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        } else {
            // With no arguments, or any first argument other than exactly "-t", the viewer's
            // showInfo path runs instead.
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }
}
