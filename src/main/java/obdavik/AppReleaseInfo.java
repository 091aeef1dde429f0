/*
 * Holds fixed build and release metadata in static fields, exposes each through an instance
 * getter, and has a main method that passes this class to a JReleaseInfoViewer for display.
 */
package obdavik;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
  * Application: ObdaVik
  * Generated: 04.08.2021 12:50
  */
public class AppReleaseInfo extends ReleaseInfo {
  /**
   * These getters are instance methods that read static fields, so every instance returns the same
   * values.
   */
  public Date getBuildDate() { return buildDate; }
  public String getProject() { return project; }
  public String getBuildTimeStamp() { return buildTimeStamp; }
  public String getCopyright() { return copyright; }
  public String getMail() { return mail; }
  public String getVersion() { return version; }
  public String getBuildRevision() { return buildRevision; }
  public String getCompany() { return company; }
  public String getBuildHost() { return buildHost; }
  public String getBuildNumber() { return buildNumber; }
  public String getHome() { return home; }

  /**
   * These values are set in the source, and nothing in this class changes them.
   */
  private static Date buildDate = new Date( 1628074220191L);
  private static String project = "ObdaVik";
  private static String buildTimeStamp = "20210804-1250";
  private static String copyright = "Example Vendor GmbH.";
  private static String mail = "office@vendor.example";
  private static String version = "TS-3.3.0-SNAPSHOT";
  private static String buildRevision = "0";
  private static String company = "Example Vendor GmbH.";
  private static String buildHost = "jenkins 10.10.8.68";
  private static String buildNumber = "1025";
  private static String home = "http://www.vendor.example";

  /**
   * Test main.
   */
  public static void main( String[] args) throws Exception {
    // The length check runs first and guards args[0]. Only an exact first argument of -t picks the
    // text view. No arguments, or any other first argument, falls through to the info view.
    if ( args.length != 0  &&  args[ 0].equals( "-t")) {
       JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class);
       view.showText();
    } else {
       JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class);
       view.showInfo();
    }
  }
}
