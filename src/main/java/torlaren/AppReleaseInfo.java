/*
 * Holds fixed release metadata in static fields, each read through an instance getter. A main
 * entry point passes this class to JReleaseInfoViewer and shows the data either as text or through
 * the default info view.
 */
package torlaren;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Application software release information.
 */
public class AppReleaseInfo extends ReleaseInfo { 

    /**
     * Built from a millisecond count since the epoch; the getter hands out this one shared Date,
     * and Date is mutable.
     */
    private static Date buildDate = new Date(1628074232290l); 
    public Date getBuildDate() { return buildDate; }


    private static String project = "TorlaRen"; 
    public String getProject() { return project; }


    private static String buildTimeStamp = "20210804-1250"; 
    public String getBuildTimeStamp() { return buildTimeStamp; }


    private static String copyright = "Examplesoft GmbH."; 
    public String getCopyright() { return copyright; }


    private static String mail = "office@examplesoft.example"; 
    public String getMail() { return mail; }


    private static String version = "TS-3.3.0-SNAPSHOT"; 
    public String getVersion() { return version; }


    private static String buildRevision = "0"; 
    public String getBuildRevision() { return buildRevision; }


    private static String company = "Examplesoft GmbH."; 
    public String getCompany() { return company; }


    private static String buildHost = "jenkins 10.10.8.68"; 
    public String getBuildHost() { return buildHost; }


    private static String buildNumber = "1025"; 
    public String getBuildNumber() { return buildNumber; }


    private static String home = "http://www.examplesoft.example"; 
    public String getHome() { return home; }


    /**
     * Shows the release information; with "-t" it is shown as text.
     */
    public static void main(String[] args) throws Exception {

        // Only an exact "-t" as the first argument selects text output, and any other argument or
        // none falls through to showInfo. The length check keeps an empty args array from throwing
        // an index error.
        if ( args.length != 0 && args[0].equals("-t") ) {
            // Both branches hand the viewer the class object, not an instance.
            JReleaseInfoViewer view = 
                new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }  else {
            JReleaseInfoViewer view = 
                new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }

    }
}
