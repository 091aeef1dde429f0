/*
 * Holds fixed release metadata for the application in static fields, each read through an instance
 * getter on this ReleaseInfo subclass. The main method passes this class to JReleaseInfoViewer and
 * picks the display mode from the command line.
 */
package renmetra;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

   /**
    * All values are static, so every instance returns the same data.
    */
   private static Date buildDate = new Date(1628074156221L);
   public Date getBuildDate( ) { return buildDate; }

   private static String project = "RenmeTra";
   public String getProject() { return project;}

   private static String buildTimeStamp = "20210804-1249";
   public String getBuildTimeStamp() { return buildTimeStamp;}

   private static String copyright = "Example Vendor Ltd.";
   public String getCopyright() { return copyright;}

   private static String mail = "office@vendor.example";
   public String getMail() { return mail;}

   private static String version = "TS-3.3.0-SNAPSHOT";
   public String getVersion() { return version;}

   private static String buildRevision = "0";
   public String getBuildRevision() { return buildRevision;}

   private static String company = "Example Vendor Ltd.";
   public String getCompany() { return company;}

   private static String buildHost = "jenkins 10.10.8.68";
   public String getBuildHost() { return buildHost;}

   private static String buildNumber = "1025";
   public String getBuildNumber() { return buildNumber;}

   private static String home = "http://www.vendor.example";
   public String getHome() { return home;}

   
   public static void main(String[] args) throws Exception {

      // Only an exact first argument of "-t" selects showText. No arguments, or anything else,
      // selects showInfo. The length test runs first, so args[0] is never read on an empty array.
      if(args.length==0 || !args[0].equals("-t")) {
         // The viewer is given the class object, not an instance.
         JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
         view.showInfo();
      } else {
         JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
         view.showText();
      }
   }
}
