/*
 * Supplies fixed build and release details through getters for the base release-info type, and a
 * command-line entry point that hands this class to a viewer. Each getter returns a static field
 * set when the class loads, so every instance reports the same values. The main method prints text
 * when the first argument is exactly "-t" and shows the info display otherwise.
 */
package lanneno;

public class AppReleaseInfo extends com.lanbelor.releaseinfo.ReleaseInfo {
    /**
     * Held as milliseconds since the epoch and built once at class load, so every call returns
     * this same Date object.
     */
    private static java.util.Date buildDate = new java.util.Date(1628074265481L);
    public java.util.Date getBuildDate() { return  buildDate; }

    private static java.lang.String project = "SpiritXDSHL7Srv";
    public String getProject() { return  project; }

    private static java.lang.String buildTimeStamp = "20210804-1251";
    public String getBuildTimeStamp() { return  buildTimeStamp; }

    private static java.lang.String copyright = "Acme Medical GmbH.";
    public String getCopyright() { return  copyright; }

    private static java.lang.String mail = "office@acme-medical.example";
    public String getMail() { return  mail; }

    private static java.lang.String version = "TS-3.3.0-SNAPSHOT";
    public String getVersion() { return  version; }

    private static java.lang.String buildRevision = "0";
    public String getBuildRevision() { return  buildRevision; }

    private static java.lang.String company = "Acme Medical GmbH.";
    public String getCompany() { return company; }

    private static java.lang.String buildHost = "jenkins 10.10.8.68";
    public String getBuildHost() { return  buildHost; }

    private static java.lang.String buildNumber = "1025";
    public String getBuildNumber() { return  buildNumber; }

    private static java.lang.String home = "http://www.acme-medical.example";
    public String getHome() { return  home; }

    public static void main(String args[]) throws Exception {
        // Checking the length first keeps args[0] from throwing on an empty array; no argument, or
        // any other first argument, leads to showInfo.
        if (args.length != 0 && args[0].equals("-t")) {
            // The viewer gets the class object, not an instance.
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
        else {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }
}
