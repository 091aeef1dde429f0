/*
 * Serves fixed release metadata by overriding each ReleaseInfo getter to return a private static
 * field, and its main entry passes this class to a JReleaseInfoViewer. No shown code reassigns
 * these fields, so every instance reports the same values.
 */
package garrofen;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

    /**
     * The build date is given as milliseconds since the epoch, the unit the Date(long) constructor
     * takes.
     */
    private static Date buildDate = new Date(1628074274135L);
    @Override
    public Date getBuildDate() {
        return buildDate;
    }

    private static String project = "GarroFen";
    @Override
    public String getProject() {
        return project;
    }

    private static String buildTimeStamp = "20210804-1251";
    @Override
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }

    private static String copyright = "Example Vendor Ltd.";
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

    /**
     * The revision and build number are held as strings, so their getters return them without any
     * number formatting.
     */
    private static String buildRevision = "0";
    @Override
    public String getBuildRevision() {
        return buildRevision;
    }

    private static String company = "Example Vendor Ltd.";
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

    public static void main(String[] args) throws Exception {
        // "-t" selects the text output, anything else the info view
        if (args.length != 0 && args[0].equals("-t")) {
            // Both branches pass the Class object, not an instance, to the viewer.
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        } else {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }
}
