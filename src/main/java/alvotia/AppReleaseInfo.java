/*
 * Supplies fixed build and release metadata by overriding the ReleaseInfo getters shown here, each
 * returning a static constant set when the class loads. A main entry point passes this class to
 * JReleaseInfoViewer, which shows the data in one of two ways. Changing any value requires a
 * rebuild.
 */
package alvotia;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
   /**
    * Built once from a fixed epoch-millisecond value, and every call returns this same Date
    * instance, so any change a caller makes to it is seen by later callers.
    */
   private static Date buildDate = new Date(1628074223417L);

   @Override
   public Date getBuildDate()
   {
      return AppReleaseInfo.buildDate;
   }

   
   private static String project = "AlvoTia";

   @Override
   public String getProject()
   {
      return AppReleaseInfo.project;
   }

   
   private static String buildTimeStamp = "20210804-1250";

   @Override
   public String getBuildTimeStamp()
   {
      return AppReleaseInfo.buildTimeStamp;
   }

   
   private static String copyright = "Example Vendor Ltd.";

   @Override
   public String getCopyright()
   {
      return AppReleaseInfo.copyright;
   }

   
   private static String mail = "office@vendor.example";

   @Override
   public String getMail()
   {
      return AppReleaseInfo.mail;
   }

   
   private static String version = "TS-3.3.0-SNAPSHOT";

   @Override
   public String getVersion()
   {
      return AppReleaseInfo.version;
   }

   
   private static String buildRevision = "0";

   @Override
   public String getBuildRevision()
   {
      return AppReleaseInfo.buildRevision;
   }

   
   private static String company = "Example Vendor Ltd.";

   @Override
   public String getCompany()
   {
      return AppReleaseInfo.company;
   }

   
   private static String buildHost = "jenkins 10.10.8.68";

   @Override
   public String getBuildHost()
   {
      return AppReleaseInfo.buildHost;
   }

   
   private static String buildNumber = "1025";

   @Override
   public String getBuildNumber()
   {
      return AppReleaseInfo.buildNumber;
   }

   
   private static String home = "http://www.vendor.example";

   @Override
   public String getHome()
   {
      return AppReleaseInfo.home;
   }

 
   public static void main(String[] args) throws Exception
   {
      // The length check comes first so args[0] is read only when an argument exists. Only an
      // exact, case-sensitive "-t" picks the text path, and any further arguments are ignored.
      if ((args.length == 0) || (!(args[0].equals("-t"))))
      {
         final JReleaseInfoViewer view;
         view = new JReleaseInfoViewer(AppReleaseInfo.class);
         view.showInfo();
      }
      else
      {
         final JReleaseInfoViewer view;
         view = new JReleaseInfoViewer(AppReleaseInfo.class);
         // Built the same way as the other branch; only the final call differs.
         view.showText();
      }
   }
}
