/*
 * Supplies fixed release details by overriding each getter of the base release-info class to
 * return a private static constant set when the class loads, and offers a command-line entry point
 * that passes this class to a viewer.
 */
package galtemex;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
   /**
    * Built once at class load from a millisecond count since the epoch, so every call to
    * getBuildDate returns this same Date object.
    */
   private static Date buildDate = new Date(1628074281689L);

   @Override
   public Date getBuildDate()
   {
      return buildDate;
   }

   private static String project = "GalteMex";

   @Override
   public String getProject()
   {
      return project;
   }

   /**
    * Kept as its own string; nothing in this class derives it from buildDate.
    */
   private static String buildTimeStamp = "20210804-1251";

   @Override
   public String getBuildTimeStamp()
   {
      return buildTimeStamp;
   }

   private static String copyright = "Example Vendor GmbH.";

   @Override
   public String getCopyright()
   {
      return copyright;
   }

   private static String mail = "office@vendor.example";

   @Override
   public String getMail()
   {
      return mail;
   }

   private static String version = "TS-3.3.0-SNAPSHOT";

   @Override
   public String getVersion()
   {
      return version;
   }

   private static String buildRevision = "0";

   @Override
   public String getBuildRevision()
   {
      return buildRevision;
   }

   private static String company = "Example Vendor GmbH.";

   @Override
   public String getCompany()
   {
      return company;
   }

   private static String buildHost = "jenkins 10.10.8.68";

   @Override
   public String getBuildHost()
   {
      return buildHost;
   }

   private static String buildNumber = "1025";

   @Override
   public String getBuildNumber()
   {
      return buildNumber;
   }

   private static String home = "http://www.vendor.example";

   @Override
   public String getHome()
   {
      return home;
   }

   public static void main(String[] args) throws Exception
   {
      JReleaseInfoViewer view;
      // Only an exact, case-sensitive "-t" as the first argument selects showText; no arguments,
      // "-T" or "x" all choose showInfo, and later arguments are ignored.
      if(args.length == 0 || !args[0].equals("-t"))
      {
         // Both branches pass the Class object rather than an instance.
         view = new JReleaseInfoViewer(AppReleaseInfo.class);
         view.showInfo();
      }
      else
      {
         view = new JReleaseInfoViewer(AppReleaseInfo.class);
         view.showText();
      }
   }
}
