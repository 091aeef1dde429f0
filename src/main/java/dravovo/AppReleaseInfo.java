/*
 * Holds fixed build and product metadata as static fields, each returned by an instance getter
 * that overrides or extends the ReleaseInfo base type. The main method builds a viewer from this
 * class and calls showInfo by default, or showText when the first argument is exactly "-t".
 */
package dravovo;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
  /**
   * The long value counts milliseconds since the epoch. The getter returns this one shared mutable
   * Date, so a caller that changes it alters what later callers get.
   */
  private static Date            buildDate           = new Date(1628074214318L);
  public Date getBuildDate () {return buildDate;}

  private static String          project             = "DravoVo";
  public String getProject () {return project;}

  /**
   * This text is stored separately, and nothing here keeps it in step with buildDate.
   */
  private static String          buildTimeStamp      = "20210804-1250";
  public String getBuildTimeStamp () {return buildTimeStamp;}

  private static String          copyright           = "Example Medsoft GmbH.";
  public String getCopyright () {return copyright;}

  private static String          mail                = "office@medsoft.example";
  public String getMail () {return mail;}

  private static String          version             = "TS-3.3.0-SNAPSHOT";
  public String getVersion () {return version;}

  private static String          buildRevision       = "0";
  public String getBuildRevision () {return buildRevision;}

  private static String          company             = "Example Medsoft GmbH.";
  public String getCompany () {return company;}

  private static String          buildHost           = "jenkins 10.10.8.68";
  public String getBuildHost () {return buildHost;}

  private static String          buildNumber         = "1025";
  public String getBuildNumber () {return buildNumber;}

  private static String          home                = "http://www.medsoft.example";
  public String getHome () {return home;}

  /*****************************************************************************
   * Main entry point to show the release info; "-t" shows it as text.
   *****************************************************************************
   */
  public static void main (String [] args) throws Exception
  {
    // The match is exact and case-sensitive, so "-T", "--t" or no argument all lead to showInfo.
    // Arguments after the first are ignored.
    if (args.length == 0 || ! args[0].equals ("-t"))
    {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo ();
    }
    else
    {
      // Both branches build the viewer the same way, and only the display call differs.
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText ();
    }
  }
}
