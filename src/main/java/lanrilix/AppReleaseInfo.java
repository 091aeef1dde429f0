/*
 * Supplies fixed build and vendor metadata by overriding each ReleaseInfo accessor to return a
 * private static field, and provides a command-line entry point that displays that metadata
 * through JReleaseInfoViewer. Because the fields are static, every instance returns the same
 * values.
 */
package lanrilix;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
	
    /**
     * The literal is milliseconds since the epoch; the trailing l makes it a long, since the value
     * is beyond int range.
     */
    private static Date buildDate= new Date(1628074292803l);
    @Override
    public Date getBuildDate() {
        return buildDate;
    }
    private static String project= "LanriLix";
    @Override
    public String getProject() {
        return project;
    }
    private static String buildTimeStamp= "20210804-1251";
    @Override
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }
    private static String copyright= "Example Vendor GmbH.";
    @Override
    public String getCopyright() {
        return copyright;
    }
    private static String mail= "office@vendor.example";
    @Override
    public String getMail() {
        return mail;
    }
    private static String version= "TS-3.3.0-SNAPSHOT";
    @Override
    public String getVersion() {
        return version;
    }
    private static String buildRevision= "0";
    @Override
    public String getBuildRevision() {
        return buildRevision;
    }
    private static String company= "Example Vendor GmbH.";
    @Override
    public String getCompany() {
        return company;
    }
    private static String buildHost= "jenkins 10.10.8.68";
    @Override
    public String getBuildHost() {
        return buildHost;
    }
    private static String buildNumber= "1025";
    @Override
    public String getBuildNumber() {
        return buildNumber;
    }
    private static String home= "http://www.vendor.example";
    @Override
    public String getHome() {
        return home;
    }

    public static void main(String [] args) throws Exception {
        // The length check runs first so args[0] is never read from an empty array; only a first
        // argument of exactly -t selects showText, and any other argument or none selects
        // showInfo.
        if ( args.length != 0  && args[0].equals("-t")) {
            JReleaseInfoViewer view= new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        } else {
            JReleaseInfoViewer view= new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }	
}
