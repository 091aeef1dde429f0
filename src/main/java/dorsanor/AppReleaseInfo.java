/*
 * Supplies fixed release metadata through getters that each return a private static field, so
 * every instance reports the same values. main builds a JReleaseInfoViewer on this class and calls
 * showText when the first argument is "-t", otherwise showInfo.
 */
package dorsanor;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{

   /**
    * The constructor takes milliseconds since the epoch, and getBuildDate hands out this one
    * mutable Date, so a caller that changes it alters what every later call returns.
    */
   private static Date buildDate = new Date(1628074218516L);
   public Date getBuildDate()
   {
      return buildDate;
   }

   private static String project = "DorsaNor";
   public String getProject()
   {
      return project;
   }

   private static String buildTimeStamp = "20210804-1250";
   public String getBuildTimeStamp()
   {
      return buildTimeStamp;
   }

   private static String copyright = "Example Vendor Corp.";
   public String getCopyright()
   {
      return copyright;
   }

   private static String mail = "office@vendor.example";
   public String getMail()
   {
      return mail;
   }

   private static String version = "TS-3.3.0-SNAPSHOT";
   public String getVersion()
   {
      return version;
   }

   private static String buildRevision = "0";
   public String getBuildRevision()
   {
      return buildRevision;
   }

   private static String company = "Example Vendor Corp.";
   public String getCompany()
   {
      return company;
   }

   private static String buildHost = "jenkins 10.10.8.68";
   public String getBuildHost()
   {
      return buildHost;
   }

   private static String buildNumber = "1025";
   public String getBuildNumber()
   {
      return buildNumber;
   }


   private static String home = "http://www.vendor.example";
   public String getHome()
   {
      return home;
   }

   public static void main(String[] args) throws Exception
   {

      // The length test keeps args[0] from throwing on an empty array. equals is case-sensitive,
      // so "-T" or no argument takes the showInfo branch.
      if (args.length != 0 && args[0].equals("-t")) {
         // The viewer receives the class, not an instance.
         JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
         view.showText();
      } else {
         JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
         view.showInfo();
      }
   }
}
