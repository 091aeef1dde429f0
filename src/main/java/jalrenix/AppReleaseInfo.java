/*
 * Supplies fixed build and release values, each kept in a private static field and returned by an
 * instance getter on this subtype of the release-information class. The main entry point hands
 * this class to a viewer and picks text output only when the first argument is exactly "-t".
 */
package jalrenix;

import com.lanbelor.releaseinfo.ReleaseInfo;

/**
 *AppReleaseInfo holds all relevant information for the program and build details.
 *
 */

public class AppReleaseInfo extends ReleaseInfo {

  /**
   * The long value is milliseconds since the epoch.
   */
  private static java.util.Date  buildDate      = new java.util.Date(1628074157709L);
              public java.util.Date  getBuildDate()      { return buildDate; }

  private static String project = "JalreNix";
              public String getProject()    { return project; }

  private static String buildTimeStamp = "20210804-1249";
              public String getBuildTimeStamp()    { return buildTimeStamp; }

  private static String copyright = "Example Software GmbH.";
              public String getCopyright()    { return copyright; }

  private static String mail = "office@software.example";
              public String getMail()    { return mail; }

  private static String version = "TS-3.3.0-SNAPSHOT";
              public String getVersion()    { return version; }

  private static String buildRevision = "0";
              public String getBuildRevision()    { return buildRevision; }

  private static String company = "Example Software GmbH.";
              public String getCompany()    { return company; }

  private static String buildHost = "jenkins 10.10.8.68";
              public String getBuildHost()    { return buildHost; }

  private static String buildNumber = "1025";
              public String getBuildNumber()    { return buildNumber; }

  private static String home = "http://www.software.example";
              public String getHome()    { return home; }

  /**
   * Holds no state of its own, so every instance reports the same static values.
   */
  public AppReleaseInfo() {
  }

  public static void main(String[] args) throws Exception {
    // No arguments, or a first argument other than exactly "-t" (such as "-T"), leads to showInfo;
    // any later arguments are ignored.
    if (args.length == 0 || !args[0].equals("-t")) {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo();
    } else {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    }
  }
}
