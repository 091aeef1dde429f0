/*
 * Supplies fixed release metadata by overriding the ReleaseInfo getters to return static fields
 * set when the class loads. The main method passes this class to a viewer, which prints the data
 * as text when the first argument is -t and otherwise calls showInfo.
 */
package valsarix;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Provides application-specific ReleaseInfo.
 */
public class AppReleaseInfo extends ReleaseInfo
{
   /**
    * Stored as epoch milliseconds; getBuildDate hands back this one shared instance on every call.
    */
   private static Date   buildDate      = new Date( 1628074284090L );

   /**
    * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildDate()
    */
   @Override
   public Date getBuildDate()
   {
      return buildDate;
   }

   private static String project        = "ValsaRix";

   /**
    * @see com.lanbelor.releaseinfo.ReleaseInfo#getProject()
    */
   @Override
   public String getProject()
   {
      return project;
   }

   /**
    * Kept apart from buildDate; no code here derives one from the other, so each is set on its
    * own.
    */
   private static String buildTimeStamp = "20210804-1251";

   /**
    * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildTimeStamp()
    */
   @Override
   public String getBuildTimeStamp()
   {
      return buildTimeStamp;
   }

   private static String copyright      = "Example Vendor GmbH.";

   /**
    * @see com.lanbelor.releaseinfo.ReleaseInfo#getCopyright()
    */
   @Override
   public String getCopyright()
   {
      return copyright;
   }

   private static String mail           = "office@vendor.example";

   /**
    * @see com.lanbelor.releaseinfo.ReleaseInfo#getMail()
    */
   @Override
   public String getMail()
   {
      return mail;
   }

   private static String version        = "TS-3.3.0-SNAPSHOT";

   /**
    * @see com.lanbelor.releaseinfo.ReleaseInfo#getVersion()
    */
   @Override
   public String getVersion()
   {
      return version;
   }

   /**
    * Returned as a string, like buildNumber, and never parsed as a number here.
    */
   private static String buildRevision  = "0";

   /**
    * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildRevision()
    */
   @Override
   public String getBuildRevision()
   {
      return buildRevision;
   }

   private static String company        = "Example Vendor GmbH.";

   /**
    * @see com.lanbelor.releaseinfo.ReleaseInfo#getCompany()
    */
   @Override
   public String getCompany()
   {
      return company;
   }

   private static String buildHost      = "jenkins 10.10.8.68";

   /**
    * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildHost()
    */
   @Override
   public String getBuildHost()
   {
      return buildHost;
   }

   private static String buildNumber    = "1025";

   /**
    * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildNumber()
    */
   @Override
   public String getBuildNumber()
   {
      return buildNumber;
   }

   private static String home           = "http://www.vendor.example";

   /**
    * @see com.lanbelor.releaseinfo.ReleaseInfo#getHome()
    */
   @Override
   public String getHome()
   {
      return home;
   }

   /**
    * Main.
    * 
    * @param args
    * @throws Exception
    */
   public static void main( String[] args ) throws Exception
   {
      // according to -t parameter, the information is displayed
      // text-based or in a gui

      if( args.length == 0 || !args[0].equals( "-t" ) )
      {
         // No arguments, or a first argument other than exactly -t, takes this branch; the check
         // is case-sensitive, so -T lands here too.
         JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
         view.showInfo();
      }
      else
      {
         // text
         JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
         // Only an exact -t first argument reaches here; any further arguments are ignored.
         view.showText();
      }
   }
}
