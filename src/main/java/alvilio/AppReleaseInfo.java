/*
 * Keeps fixed build and vendor metadata in static fields and returns each through an instance
 * getter on this release-info subclass. Its main method passes the class itself to a viewer, and
 * the first command-line argument decides whether the viewer shows the data as text or in a
 * graphical view.
 */
package alvilio;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
   /**
    * This value is a constant count of milliseconds since the epoch. The getter returns this one
    * shared, mutable Date object rather than a copy.
    */
   private static Date buildDate = new Date(1628074159351L);
   public Date getBuildDate() {
      return buildDate;
   }

   private static String project = "AlviLio";
   public String getProject() {
      return project;
   }

   private static String buildTimeStamp = "20210804-1249";
   public String getBuildTimeStamp() {
      return buildTimeStamp;
   }

   private static String copyright = "Example Vendor Inc.";
   public String getCopyright() {
      return copyright;
   }

     private static String mail = "office@vendor.example";
   public String getMail() {
	      return mail;
   }
   private static String version = "TS-3.3.0-SNAPSHOT";
   public String getVersion() {
      return version;
   }

   private static String buildRevision = "0";
   public String getBuildRevision() {
      return buildRevision;
   }

   private static String company = "Example Vendor Inc.";
   public String getCompany() {
      return company;
   }

     private static String buildHost = "jenkins 10.10.8.68";
   public String getBuildHost() {
      return buildHost;
   }

     private static String buildNumber = "1025";
   public String getBuildNumber() {
      return buildNumber;
   }

     private static String home = "http://www.vendor.example";
   public String getHome() {
      return home;
   }

   /**
     @param args - if -t given as args[0] output is text else gui
   */
   public static void main( String args[] )throws Exception {
      // The comparison is exact and case-sensitive. With no arguments, or with a first argument
      // such as "-T" or "-text", the graphical branch runs. Only a literal "-t" selects text
      // output, and any later arguments are ignored.
      if(args.length == 0 || ! args[0].equals("-t")) {
         // The viewer is given the class object, not an instance.
         JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
         view.showInfo();
      } else {
         JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
         view.showText();
      }
   }
}
