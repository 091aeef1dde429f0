/*
 * Supplies fixed release metadata for the project by overriding ReleaseInfo accessors, each of
 * which returns a private static field set when the class loads. The main method passes this class
 * to JReleaseInfoViewer, which either shows the data or prints it as text.
 */
package landania;

/**
 * project descriptive information
 */
public class AppReleaseInfo extends com.lanbelor.releaseinfo.ReleaseInfo {
   /**
    * Built once from a millisecond epoch value; getBuildDate hands out this same shared instance.
    */
   private static java.util.Date buildDate = new java.util.Date(1628074193034L);

   @Override
   public java.util.Date getBuildDate() {
      return buildDate;
   }

   private static String project = "LandaNia";

   @Override
   public String getProject() {
      return project;
   }

   private static String buildTimeStamp = "20210804-1249";

   @Override
   public String getBuildTimeStamp() {
      return buildTimeStamp;
   }

   private static String copyright = "Example Vendor GmbH.";

   @Override
   public String getCopyright() {
      return copyright;
   }

   private static String mail = "office@vendor.example";

   @Override
   public String getMail() {
      return mail;
   }

   private static String version = "TS-3.3.0-SNAPSHOT";

   @Override
   public String getVersion() {
      return version;
   }

   private static String buildRevision = "0";

   @Override
   public String getBuildRevision() {
      return buildRevision;
   }

   private static String company = "Example Vendor GmbH.";

   @Override
   public String getCompany() {
      return company;
   }

   private static String buildHost = "jenkins 10.10.8.68";

   @Override
   public String getBuildHost() {
      return buildHost;
   }

   private static String buildNumber = "1025";

   @Override
   public String getBuildNumber() {
      return buildNumber;
   }

   private static String home = "http://www.vendor.example";

   @Override
   public String getHome() {
      return home;
   }

   public static void main(String[] args) throws Exception {
      // The length test runs first, so empty args never reach args[0]. The match is exact and
      // case-sensitive: "-t" prints text, while "-T" or no argument shows info.
      if (args.length == 0 || !args[0].equals("-t")) {
         // The viewer receives the Class object, not an instance.
         JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
         view.showInfo();
      } else {
         JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
         view.showText();
      }
   }
}
