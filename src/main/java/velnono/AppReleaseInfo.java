/*
 * Carries fixed release and build metadata for the application as static fields, each read back
 * through an instance getter, so every instance reports the same values. Its main method passes
 * this class to a JReleaseInfoViewer and shows either a text or an info view, chosen by the first
 * command-line argument.
 */
package velnono;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * This class is used to control the release status of the application.<br>
 */


public class AppReleaseInfo extends ReleaseInfo
{
  /**
   * The l suffix makes the literal a long millisecond count, since it is too large for an int.
   */
  private static Date buildDate = new Date(1628074160813l);
  public Date getBuildDate() { return buildDate; }

  private static String project = "VelnoNo";
  public String getProject() { return project; }

  private static String buildTimeStamp = "20210804-1249";
  public String getBuildTimeStamp() { return buildTimeStamp; }

  private static String copyright = "Example Vendor Inc.";
  public String getCopyright() { return copyright; }

  private static String mail = "office@vendor.example";
  public String getMail() { return mail; }

  private static String version = "TS-3.3.0-SNAPSHOT";
  public String getVersion() { return version; }

  private static String buildRevision = "0";
  public String getBuildRevision() { return buildRevision; }

  private static String company = "Example Vendor Inc.";
  public String getCompany() { return company; }

  private static String buildHost = "jenkins 10.10.8.68";
  public String getBuildHost() { return buildHost; }

  private static String buildNumber = "1025";
  public String getBuildNumber() { return buildNumber; }

  private static String home = "http://www.vendor.example";
  public String getHome() { return home; }


  /**
   * Main entry point for AppReleaseInfo.  If the program is
   * started with command line switch -t, JReleaseInfoViewer.showText is called,
   * otherwise JReleaseInfoViewer.showInfo is called.
   */
  public static void main(String[] args) throws Exception
  {
    // Checking the length first keeps args[0] from being read on an empty array; the match with
    // "-t" is exact and case-sensitive, so any other argument opens the info view.
    if (args.length==0 || !args[0].equals("-t"))
    {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo();
    }
    else
    {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    }
  }
   
}
