/*
 * Supplies fixed release metadata by overriding each getter of ReleaseInfo with a value held in a
 * private static field. main passes this class to JReleaseInfoViewer and asks it to show the
 * metadata either as text or in a dialog.
 */
package prineto;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
  /**
   * Built from milliseconds since the epoch; getBuildDate returns this same mutable Date each
   * time, so a caller that changes it changes what later callers see.
   */
  private static Date buildDate = new Date(1628074207413L);
	@Override
	public Date getBuildDate() {
		return buildDate;
	}

  private static String project = "PrineTo";
	@Override
	public String getProject() {
		return project;
	}

  private static String buildTimeStamp = "20210804-1250";
	@Override
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

  private static String copyright = "Example Software GmbH.";
	@Override
	public String getCopyright() {
		return copyright;
	}

  private static String mail = "office@example-software.example";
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

  private static String company = "Example Software GmbH.";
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

  private static String home = "http://www.example-software.example";
	@Override
	public String getHome() {
		return home;
	}
  
  public static void main(String[] args) throws Exception 
  {
    // Show info as text with -t 
    if ((args.length != 0)&&(args[0].equals("-t")))
    {
      // The viewer is given the Class object rather than an instance.
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    }
    // Show info dialog
    else
    {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo();
    }
  }
}
