/*
 * Supplies fixed release metadata by overriding each ReleaseInfo getter to return a private static
 * field set in the source, so every instance reports the same values. The main method passes this
 * class to JReleaseInfoViewer and picks text or info output from the first command-line argument.
 */
package caldetia;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

    /**
     * The Date constructor takes milliseconds since the epoch; the getter returns this one shared
     * mutable instance, so changing it changes what every later call sees.
     */
    private static Date buildDate = new Date(1628074243775L);

    @Override
    public Date getBuildDate() {
        return buildDate;
    }
 
    private static String project = "CaldeTia";

    @Override
    public String getProject() {
        return project;
    }  
    
    private static String buildTimeStamp = "20210804-1250";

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
     * Held as text rather than a number, so the getter returns it exactly as written.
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
 

    /**
     * Main entry point of the program
     *
     * @param args The command line arguments
     */
    public static void main (String[] args) throws Exception {
        // The length test runs first and && short-circuits, so an empty argument list never reads
        // args[0]; only an exact, case-sensitive "-t" selects showText.
        if ( args.length != 0  &&  args[0].equals("-t") ) {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        } else {
            // Reached with no arguments or any first argument other than "-t".
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }
}
