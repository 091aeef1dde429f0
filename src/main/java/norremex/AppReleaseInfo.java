/*
 * Supplies fixed release metadata by overriding each getter of the ReleaseInfo base with a private
 * static literal, so every instance reports the same values. The main method hands the class
 * object, not an instance, to a viewer: with no arguments or any first argument other than "-t" it
 * calls showInfo, while "-t" calls showText.
 */
package norremex;

import com.lanbelor.releaseinfo.ReleaseInfo;

public class AppReleaseInfo extends ReleaseInfo {

    /**
     * Date is mutable and this one object is returned to every caller, so changing it changes it
     * for all instances.
     */
    private static java.util.Date buildDate = new java.util.Date( 1628074168524l );
    @Override
    public java.util.Date getBuildDate() { return buildDate; }
    
    private static String project = "NorreMex";
    @Override 
    public String getProject() { return project; }
    
    /**
     * Independent literal; nothing derives it from buildDate, so the two must be kept matching by
     * hand.
     */
    private static String buildTimeStamp = "20210804-1249";
    @Override 
    public String getBuildTimeStamp() { return buildTimeStamp; }
    
    private static String copyright = "Example Vendor GmbH.";
    @Override 
    public String getCopyright() { return copyright; }
    
    private static String mail = "office@vendor.example";
    @Override 
    public String getMail() { return mail; }
    
    private static String version = "TS-3.3.0-SNAPSHOT";
    @Override 
    public String getVersion() { return version; }
    
    private static String buildRevision = "0";
    @Override 
    public String getBuildRevision() { return buildRevision; }
    
    private static String company = "Example Vendor GmbH.";
    @Override 
    public String getCompany() { return company; }
    
    private static String buildHost = "jenkins 10.10.8.68";
    @Override 
    public String getBuildHost() { return buildHost; }
    
    private static String buildNumber = "1025";
    @Override 
    public String getBuildNumber() { return buildNumber; }
    
    private static String home = "http://www.vendor.example";
    @Override 
    public String getHome() { return home; }
    
    public static void main(String[] args) throws Exception
      {
        // The length test runs first so args[0] is never read on an empty array; equals is
        // case-sensitive, so "-T" also takes this branch.
        if (args.length == 0 || !args[0].equals( "-t" ))
          {
            JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
            view.showInfo();
          } else
          {
            JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
            view.showText();
          }
      }
}
