package galsaro;

import com.lanbelor.releaseinfo.ReleaseInfo;

/**
 * All values are static literals, so every instance reports the same release data.
 */
public class AppReleaseInfo extends ReleaseInfo {
  private static java.util.Date buildDate = new java.util.Date(1628074234625L);
  /**
   * Returns build date in milliseconds since 1970, represented as java.util.Date
   * @return the value
   */
  public java.util.Date getBuildDate()   { return buildDate; }
  private static String project = "GalsaRo";
  /**
   * Returns the project name
   * @return the value
   */
  public String getProject()             { return project; }
  /**
   * This literal is not derived from buildDate, so the two must be changed together to stay
   * consistent.
   */
  private static String buildTimeStamp = "20210804-1250";
  /**
   * Returns build date and time represented as String 
   * @return the value
   */
  public String getBuildTimeStamp()      { return buildTimeStamp; }
  private static String copyright = "Sample Vendor Ltd.";
  /**
   * Returns the build copyright
   * @return the value
   */
  public String getCopyright()           { return copyright; }
  private static String mail = "office@vendor.example";
  /**
   * Returns the email adress of the product
   * @return the value
   */
  public String getMail()                { return mail; }
  private static String version = "TS-3.3.0-SNAPSHOT";
  /**
   * Returns the version id of the product
   * @return the value
   */
  public String getVersion()             { return version; }
  private static String buildRevision = "0";
  /**
   * Returns the build revision number
   * @return the value
   */
  public String getBuildRevision()       { return buildRevision; }
  private static String company = "Sample Vendor Ltd.";
  /**
   * Returns the product's company 
   * @return the value
   */
  public String getCompany()             { return company; }
  private static String buildHost = "jenkins 10.10.8.68";
  /**
   * Returns the hosting platform for build and IP, if available 
   * @return the value
   */
  public String getBuildHost()           { return buildHost; }
  private static String buildNumber = "1025";
  /**
   * Returns the build number
   * @return the value
   */
  public String getBuildNumber()         { return buildNumber; }
  private static String home = "http://www.vendor.example";
  /**
   * Returns the project web site
   * @return the value
   */
  public String getHome()                { return home; }

  public static void main(String [] args) throws Exception {
    // The length check must come first: with no arguments, args[0] would throw
    // ArrayIndexOutOfBoundsException. Only an exact, case-sensitive "-t" as the first argument
    // selects text output; anything else, including no arguments, shows the info view.
    if (0!=args.length && args[0].equals("-t")) {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    } else {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo();
    }
  }
}
