/*
 * Supplies fixed release metadata through ReleaseInfo getters, each returning a static constant
 * set when the class loads, and offers a command-line entry point that passes this class to
 * JReleaseInfoViewer, choosing showText for a "-t" first argument and showInfo otherwise.
 */
package miveno;

import com.lanbelor.releaseinfo.ReleaseInfo;

public class AppReleaseInfo extends ReleaseInfo {

    /**
     * The Date is built once at class load, so every getBuildDate call returns the same instance.
     */
    static private java.util.Date buildDate = new java.util.Date(1628074177548L);
    public java.util.Date getBuildDate() {return buildDate;}

    static private String project = "MiveNo";
    public String getProject() {return project;}

    static private String buildTimeStamp = "20210804-1249";
    public String getBuildTimeStamp() {return buildTimeStamp;}

    static private String copyright = "Example Vendor Ltd.";
    public String getCopyright() {return copyright;}

    static private String mail = "office@vendor.example";
    public String getMail() {return mail;}

    static private String version = "TS-3.3.0-SNAPSHOT";
    public String getVersion() {return version;}

    static private String buildRevision = "0";
    public String getBuildRevision() {return buildRevision;}

    static private String company = "Example Vendor Ltd.";
    public String getCompany() {return company;}

    static private String buildHost = "jenkins 10.10.8.68";
    public String getBuildHost() {return buildHost;}

    static private String buildNumber = "1025";
    public String getBuildNumber() {return buildNumber;}

    static private String home = "http://www.vendor.example";
    public String getHome() {return home;}

    public static void main(String[] args) throws Exception {
        JReleaseInfoViewer view;
        // The length check runs first and && short-circuits, so an empty argument array never
        // reads args[0]; the match is exact and case-sensitive, so "-T" or "-text" falls to
        // showInfo.
        if ((args.length != 0) && (args[0].equals("-t"))) {
            view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        } else {
            view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }
}
