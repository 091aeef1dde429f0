/*
 * Supplies fixed build and release metadata by overriding each getter of the inherited
 * release-info type with a value kept in a private static field. All values are set when the class
 * loads and no setter exists, so every instance reports the same data. The class can also be run
 * as an application that passes itself to a viewer.
 */
package calvotor;

public class AppReleaseInfo extends com.lanbelor.releaseinfo.ReleaseInfo {

  /**
   * The long is milliseconds since the epoch, as the java.util.Date constructor expects.
   */
  private static java.util.Date buildDate = new java.util.Date(1628074181735L);

  @Override
  public java.util.Date getBuildDate() {
    return buildDate;
  }

  private static String project = "SpiritHL7V3Client";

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

  /**
   * Main. Call this class as application to show information about the project; with "-t" as first
   * argument the information is shown as text.
   * @param args String[]
   * @throws Exception
   */
  public static void main(String[] args) throws Exception {
    // The length check runs first and short-circuits, so an empty argument array falls to the else
    // branch instead of throwing on args[0]; the "-t" match is exact and case-sensitive.
    if ((args.length != 0) && (args[0].equals("-t"))) {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    }
    else {
      // Both branches hand the viewer this class rather than an instance; only the method called
      // afterwards differs.
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo();
    }
  }

}
