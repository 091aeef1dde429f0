/*
 * Supplies fixed build and project metadata through getters, each returning a static constant, so
 * every instance reports the same values. main shows that metadata through JReleaseInfoViewer,
 * either as text or through its default view.
 */
package cyririx;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

  /**
   * Date(long) takes milliseconds since the epoch, so this is a fixed instant rather than the time
   * the class loads.
   */
  private static Date m_BuildDate = new Date(1628074295570L);

  public Date getBuildDate() {
    return m_BuildDate;
  }

  private static String m_Project = "CyriRix";

  public String getProject() {
    return m_Project;
  }

  private static String m_BuildTimeStamp = "20210804-1251";

  public String getBuildTimeStamp() {
    return m_BuildTimeStamp;
  }

  private static String m_Copyright = "Example Vendor Inc.";

  public String getCopyright() {
    return m_Copyright;
  }

  private static String m_Mail = "office@vendor.example";

  public String getMail() {
    return m_Mail;
  }

  private static String m_Version = "TS-3.3.0-SNAPSHOT";

  public String getVersion() {
    return m_Version;
  }

  private static String m_BuildRevision = "0";

  public String getBuildRevision() {
    return m_BuildRevision;
  }

  private static String m_Company = "Example Vendor Inc.";

  public String getCompany() {
    return m_Company;
  }

  private static String m_BuildHost = "jenkins 10.10.8.68";

  public String getBuildHost() {
    return m_BuildHost;
  }

  private static String m_BuildNumber = "1025";

  public String getBuildNumber() {
    return m_BuildNumber;
  }

  private static String m_Home = "http://www.vendor.example";

  public String getHome() {
    return m_Home;
  }

  /**
   * The main method displays release info using the default viewer
   * 
   * @param args
   *          the command-line arguments
   */
  public static void main(String[] args) throws Exception {
    // The length check runs first so an empty argument list goes to the default branch instead of
    // throwing on args[0]; only an exact first argument of -t selects showText, and anything else,
    // including extra arguments, falls through to showInfo.
    if ((args.length != 0) && (args[0].equals("-t"))) {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    }
    // SHOW THE DEFAULT GUI
    else {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo();
    }
  }

}
