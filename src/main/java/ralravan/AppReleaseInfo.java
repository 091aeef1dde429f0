/*
 * Reports fixed release metadata by overriding each ReleaseInfo getter to return a private static
 * field, so every instance gives the same values. A main method passes this class to a
 * JReleaseInfoViewer and picks the display call from its arguments.
 */
package ralravan;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

  /**
   * The Date is built once from a millisecond count, and getBuildDate returns this same mutable
   * instance on every call, so calling setTime on the result changes what later calls return.
   */
  private static Date buildDate = new Date (1628074195016L);

    @Override
    public Date getBuildDate() {
       return buildDate;
    }
    
  private static String project = "SpiritHL7Consumer";

    @Override
    public String getProject() {
        return project;
    }
    
  private static String buildTimeStamp = "20210804-1249";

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
      
      
  public static void main (String[] args) throws Exception {
      JReleaseInfoViewer view;
        // The length check stops args[0] from being read on an empty array. Only an exact,
        // case-sensitive "-t" first argument selects showText; any other argument, or none, goes
        // to showInfo.
        if (args.length != 0 && args[0].equals("-t")) {
            view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
        else {
            view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo ();
        }
  }
}
