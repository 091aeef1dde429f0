/*
 * Holds fixed build and project metadata in static fields, each read through its own instance
 * getter. The main entry point passes this class to JReleaseInfoViewer and picks a text or info
 * display from the first command-line argument.
 */
package cyvidex;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

   
   /**
    * Stored as epoch milliseconds; the getter returns this shared Date itself, so changes a caller
    * makes to it are seen by every caller.
    */
   private static Date buildDate = new java.util.Date(1628074249781l);

   public Date getBuildDate() { return buildDate; }

   private static String project = "CyviDex";

   public String getProject() { return project; }

   private static String buildTimeStamp = "20210804-1250";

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

   public static void main(String[] args) throws java.lang.Exception {
      // The length check keeps args[0] from being read when there are no arguments; only an exact
      // "-t" selects text, and anything else shows info.
      if (args.length != 0 && args[0].equals("-t")) {
         JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
         view.showText();
      }
      else {
         JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
         view.showInfo();
      }
   }

}
