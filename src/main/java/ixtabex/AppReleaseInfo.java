/*
 * Supplies fixed release metadata by overriding each getter of the release-info base class to
 * return a private static constant. No code here reassigns those constants after class loading.
 * The main entry builds a viewer for this class and picks its output mode from the first argument.
 */
package ixtabex;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

  /**
   * The long literal is epoch milliseconds for java.util.Date; the getter hands out this one
   * shared mutable Date, so a caller that changes it changes what later calls return.
   */
  private static Date buildDate = new Date(1628074173230L);
  @Override
    public Date getBuildDate() {
      return buildDate;
    }
    
  private static String project = "IxtaBex";
  @Override
    public String getProject() {
      return project;
    }
    
  /**
   * Nothing here keeps this string in step with buildDate.
   */
  private static String buildTimeStamp = "20210804-1249";
  @Override
    public String getBuildTimeStamp() {
      return buildTimeStamp;
    }
    
  private static String copyright = "Example Vendor GmbH.";
  @Override
    public String getCopyright() {
      return copyright;
    }
    
  private static String mail = "office@example-vendor.example";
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
    
  private static String company = "Example Vendor GmbH.";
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
    
  private static String home = "http://www.example-vendor.example";
  @Override
    public String getHome() {
      return home;
    }


    
  public static void main(String args[]) throws Exception {
      // Checking length first means args[0] is read only when an argument exists. For example,
      // "-t" calls showText, while "-x" or no arguments call showInfo.
      if (args.length!=0&&args[0].equals("-t")) {
        JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
        view.showText();
      } else {
        JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
        view.showInfo();
      }

    }

}
