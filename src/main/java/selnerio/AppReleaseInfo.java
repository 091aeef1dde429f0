/*
 * Supplies fixed release metadata by overriding each ReleaseInfo getter to return a private static
 * field set at class load. No code in this class reassigns those fields, so every instance reports
 * the same values. The main entry point hands this class to a viewer and picks a display mode from
 * the first argument.
 */
package selnerio;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
  
    /**
     * The same Date object is returned on every call, so a caller that mutates it changes what
     * later callers see.
     */
    private static Date buildDate = new Date(1628074227647L);
    @Override
    public Date getBuildDate() {
        return buildDate;
    }
    
    private static String project = "SelneRio";
    @Override
    public String getProject() {
        return project;
    }
    
    private static String buildTimeStamp = "20210804-1250";
    @Override
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }
    
    private static String copyright = "Example Vendor Inc.";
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
    
    private static String buildRevision = "0";
    @Override
    public String getBuildRevision() {
        return buildRevision;
    }
    
    private static String company = "Example Vendor Inc.";
    @Override
    public String getCompany() {
        return company;
    }
    
    private static String buildHost = "jenkins 203.0.113.68";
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
    
    /**
     * The viewer is given the class object rather than an instance.
     */
    public static void main(String[] args) throws Exception {
        JReleaseInfoViewer view;
        // The length test runs first so an empty array never reaches args[0]. Only the first
        // argument is checked: {"-t"} selects showText, while {"-x","-t"} selects showInfo.
        if ( args.length==0 || !args[0].equals("-t") ) {
            view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        } else {
            view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
    }
    
}
