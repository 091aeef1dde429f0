/*
 * Supplies fixed release metadata by overriding the ReleaseInfo getters, each returning a private
 * static field, so every instance reports the same values. The main method passes this class to
 * JReleaseInfoViewer and chooses text output or the info display from its first argument.
 */
package sytelor;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
    
    @Override
    public Date getBuildDate() {
        return buildDate;
    }
    /**
     * The build date is fixed in milliseconds since the epoch, so it stays the same across runs.
     */
    private static Date buildDate = new Date(1628074246467L);
    
    @Override
    public String getProject() {
        return project;
    }
    private static String project = "SyteLor";
    
    @Override
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }
    private static String buildTimeStamp = "20210804-1250";
    
    @Override
    public String getCopyright() {
        return copyright;
    }
    private static String copyright = "Example Vendor Inc.";
    
    @Override
    public String getMail() {
        return mail;
    }
    private static String mail = "office@vendor.example";
    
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
    private static String company = "Example Vendor Inc.";
    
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
    private static String home = "http://www.vendor.example";
    
    /** Shows the release info; "-t" prints it as text. */
    public static void main(String[] args) throws Exception {
        // The length check comes first, so an empty argument array goes to the else branch instead
        // of throwing; any first argument other than exactly "-t" also goes there.
        if (args.length != 0 && args[0].equals("-t")) {
            // The viewer is given the class object rather than an instance.
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
        else {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }
    
}
