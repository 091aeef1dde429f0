/*
 * Supplies fixed release metadata by overriding the ReleaseInfo getters, each returning a static
 * field set when the class loads, so every instance reports the same values. main passes this
 * class to a JReleaseInfoViewer and picks which method to call from the first argument.
 */
package telvemex;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
  /**
   * The getter hands out this shared mutable Date itself, so a caller that changes it alters the
   * date every later caller sees.
   */
  private static Date buildDate = new Date(1628074266186L);
  public Date getBuildDate() { return buildDate; }

  private static String project = "TelveMex";
  public String getProject() { return project; }

  private static String buildTimeStamp = "20210804-1251";
  public String getBuildTimeStamp() { return buildTimeStamp; }

  private static String copyright = "Example Vendor Ltd.";
  public String getCopyright() { return copyright; }

  private static String mail = "office@vendor.example";
  public String getMail() { return mail; }

  private static String version = "TS-3.3.0-SNAPSHOT";
  public String getVersion() { return version; }

  private static String buildRevision = "0";
  public String getBuildRevision() { return buildRevision; }

  private static String company = "Example Vendor Ltd.";
  public String getCompany() { return company; }

  private static String buildHost = "jenkins 10.10.8.68";
  public String getBuildHost() { return buildHost; }

  private static String buildNumber = "1025";
  public String getBuildNumber() { return buildNumber; }

  private static String home = "http://www.vendor.example";
  public String getHome() { return home; }

  //----------------------------------------------------------------------------------------------
  //
  // main() -- call JReleaseInfoViewer by java
  //
  //----------------------------------------------------------------------------------------------
  public static void main(String[] args) throws Exception {
    // The length check runs first so args[0] is read only when it exists; no arguments, or a first
    // argument other than exactly -t (case-sensitive), leads to showInfo, and any later arguments
    // are ignored.
    if( (args.length != 0) && (args[0].equals("-t"))) {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    } else {
      // Built the same way as in the -t branch; only the method called afterwards differs.
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo();
    }
  }

}
