/*
 * Holds fixed build metadata in static fields, each returned by an instance getter, and has a main
 * entry point that hands this class to a viewer. The getters read shared static values, so every
 * instance reports the same data.
 */
package obdatix;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

  /**
   * The long literal counts milliseconds since the Unix epoch, which is what the Date constructor
   * expects.
   */
  private static Date buildDate = new Date(1628074174935L);
  public Date getBuildDate(){ return buildDate; }

  private static String project = "ObdaTix";
  public String getProject(){ return project; }

  private static String buildTimeStamp = "20210804-1249";
  public String getBuildTimeStamp(){ return buildTimeStamp; }

  private static String copyright = "Example Vendor GmbH.";
  public String getCopyright(){ return copyright; }

  private static String mail = "office@vendor.example";
  public String getMail(){ return mail; }

  private static String version = "TS-3.3.0-SNAPSHOT";
  public String getVersion(){ return version; }

  private static String buildRevision = "0";
  public String getBuildRevision(){ return buildRevision; }

  private static String company = "Example Vendor GmbH.";
  public String getCompany(){ return company; }

  private static String buildHost = "jenkins 10.10.8.68";
  public String getBuildHost(){ return buildHost; }

  private static String buildNumber = "1025";
  public String getBuildNumber(){ return buildNumber; }

  private static String home = "http://www.vendor.example";
  public String getHome(){ return home; }

  public static void main(String[] args) throws Exception {
    // Only an exact, case-sensitive first argument of -t selects showText. No arguments, or
    // anything else such as -T, selects showInfo, and any extra arguments are ignored.
    if(args.length == 0 || !args[0].equals("-t")) {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo();
    } else {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    }
  }
}
