/*
 * Supplies fixed build metadata by overriding each ReleaseInfo getter to return a private static
 * field set when the class loads. Its main method hands this class to a JReleaseInfoViewer, then
 * calls either showInfo or showText depending on the first argument.
 */
package milezo;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * ReleaseInfo contains static information about the build environment.
 */
public class AppReleaseInfo extends ReleaseInfo {
    /**
     * The Date is built once from a fixed millisecond value, and every call to getBuildDate
     * returns that same mutable instance, so a caller that changes it changes what later callers
     * see.
     */
    private static Date buildDate = new Date(1628074188997L);
    @Override
    public Date getBuildDate() {
       return buildDate;
    }

    private static String project = "SpiritHL7Mapping";
    @Override
    public String getProject() {
       return project;
    }

    /**
     * Nothing links this string to buildDate, so changing one does not update the other.
     */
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

    private static String mail = "office@example-vendor.example";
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

    private static String home = "http://www.example-vendor.example";
    @Override
    public String getHome() {
       return home;
    }

    /**
     * Shows the build information; with "-t" as the first argument it is shown as text.
     */
    public static void main(String[] args) throws Exception {
        // Text mode is chosen only when the first argument is exactly "-t". No arguments, or a
        // first argument such as "-T", selects showInfo, and any later arguments are ignored.
        if (args.length == 0 || !args[0].equals("-t")) {
            // Both branches build the viewer from this class in the same way; only the method
            // called next differs.
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        } else {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
    }
}
