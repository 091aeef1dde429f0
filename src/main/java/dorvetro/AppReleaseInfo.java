/*
 * Exposes fixed build and vendor metadata, each held in a private static constant and returned by
 * an instance getter on this ReleaseInfo subclass. Its main entry builds a JReleaseInfoViewer on
 * this class and calls showText or showInfo depending on the first argument.
 */
package dorvetro;

public class AppReleaseInfo extends com.lanbelor.releaseinfo.ReleaseInfo {

    /**
     * Built once from an epoch-millisecond count, and every call to getBuildDate returns this same
     * Date object.
     */
    private static java.util.Date buildDate = new java.util.Date(1628074260850L);
    public java.util.Date getBuildDate() {
        return buildDate;
    }

    private static String project = "DorveTro";
    public String getProject() {
        return project;
    }

    private static String buildTimeStamp = "20210804-1251";
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }

    private static String copyright = "Example Vendor Ltd.";
    public String getCopyright() {
        return copyright;
    }

    private static String mail = "office@vendor.example";
    public String getMail() {
        return mail;
    }

    private static String version = "TS-3.3.0-SNAPSHOT";
    public String getVersion() {
        return version;
    }

    private static String buildRevision = "0";
    public String getBuildRevision() {
        return buildRevision;
    }

    private static String company = "Example Vendor Ltd.";
    public String getCompany() {
        return company;
    }

    private static String buildHost = "jenkins 10.10.8.68";
    public String getBuildHost() {
        return buildHost;
    }

    private static String buildNumber = "1025";
    public String getBuildNumber() {
        return buildNumber;
    }

    private static String home = "http://www.vendor.example";
    public String getHome() {
        return home;
    }

    public static void main(String[] args) throws Exception {
        // The length check must come first, so an empty array short-circuits before args[0] is
        // read. Any other first argument, or none, takes the showInfo branch, and extra arguments
        // are ignored.
        if (args.length != 0 && args[0].equals("-t")) {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        } else {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }
}
