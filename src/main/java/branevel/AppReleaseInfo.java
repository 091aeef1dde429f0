/*
 * Holds fixed build metadata in static fields and returns each one through an instance getter. The
 * main method passes this class to JReleaseInfoViewer, which shows the data either as text or as
 * an info view.
 */
package branevel;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Class AppReleaseInfo
 */
public class AppReleaseInfo extends ReleaseInfo
{

  public AppReleaseInfo()
  {
    super();
  }

  /**
   * All instances share this one Date, built from a fixed epoch-millisecond value, and
   * getBuildDate returns this same object rather than a copy.
   */
  private static Date   buildDate = new Date(1628074209977L);

  public Date getBuildDate(){
    return buildDate;
  }

  private static String project = "BraneVel";

  public String getProject(){
    return project;
  }

  private static String buildTimeStamp = "20210804-1250";

  public String getBuildTimeStamp(){
    return buildTimeStamp;
  }

  private static String copyright = "Example Vendor";

  public String getCopyright(){
    return copyright;
  }

  private static String mail = "office@vendor.example";

  public String getMail(){
    return mail;
  }

  private static String version = "TS-3.3.0-SNAPSHOT";

  public String getVersion(){
    return version;
  }

  private static String buildRevision = "0";

  public String getBuildRevision(){
    return buildRevision;
  }

  private static String company = "Example Vendor";

  public String getCompany(){
    return company;
  }

  private static String buildHost = "build.example 203.0.113.68";

  public String getBuildHost(){
    return buildHost;
  }

  private static String buildNumber = "1025";

  public String getBuildNumber(){
    return buildNumber;
  }

  private static String home = "http://www.vendor.example";

  public String getHome(){
    return home;
  }

  public static void main (String args[]) throws Exception
  {
    // The text view is chosen only when the first argument is exactly "-t", and any other input
    // opens the info view. The length check stops args[0] from being read when there are no
    // arguments.
    if(args.length != 0 && args[0].equals("-t")) {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    } else {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo();
    }
  }

}
