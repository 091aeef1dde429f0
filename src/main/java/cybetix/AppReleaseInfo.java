/*
 * Supplies fixed release metadata for the application by overriding ReleaseInfo getters, each
 * returning a private static field set at class load, and offers a command-line entry point that
 * shows the metadata as text or in a viewer. The getters read only those fields, so no call order
 * matters.
 */
package cybetix;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{

  /**
   * Milliseconds since the epoch, as the Date(long) constructor takes them.
   */
  private static Date buildDate = new Date(1628074266507L);

  @Override
  public Date getBuildDate()
  {
    return buildDate;
  }

  private static String project = "CybeTix";

  @Override
  public String getProject()
  {
    return project;
  }

  private static String buildTimeStamp = "20210804-1251";

  @Override
  public String getBuildTimeStamp()
  {
    return buildTimeStamp;
  }

  private static String copyright = "Example Software GmbH.";

  @Override
  public String getCopyright()
  {
    return copyright;
  }

  private static String mail = "office@example-software.example";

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

  private static String company = "Example Software GmbH.";

  @Override
  public String getCompany()
  {
    return company;
  }

  private static String buildHost = "jenkins 203.0.113.68";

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

  private static String home = "http://www.example-software.example";

  @Override
  public String getHome()
  {
    return home;
  }

  public static void main(String[] args) throws Exception
  {
    // Only an exact first argument of -t selects text output, and any other first argument or none
    // at all leads to showInfo. The length check runs first, so args[0] is never read from an
    // empty array.
    if (args.length != 0 && args[0].equals("-t"))
    {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    }
    else
    {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo();
    }
  }
}
