/*
 * Supplies fixed release metadata to ReleaseInfo by overriding each getter to return a private
 * static value set when the class loads. The main method passes this class to JReleaseInfoViewer
 * and picks how the metadata is shown from the first command-line argument.
 */
package ixbebex;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/** Java bean containing some release information about the current project.
*/
public class AppReleaseInfo extends ReleaseInfo { 
	/**
	 * The millisecond count is wrapped in one Date at class load, and getBuildDate returns that
	 * same mutable object, so a caller that changes it alters what later calls return.
	 */
	private static Date buildDate = new Date(1628074296057L);
	@Override
	public Date getBuildDate() {
		return AppReleaseInfo.buildDate;
	}
  
  private static String project = "IxbeBex";
  @Override
  public String getProject() {
   return AppReleaseInfo.project;
  }
  
  private static String buildTimeStamp = "20210804-1251"; 
  @Override
  public String getBuildTimeStamp() {
    return AppReleaseInfo.buildTimeStamp; 
  } 
  
  private static String copyright = "Example Vendor GmbH."; 
  @Override
  public String getCopyright() {
    return AppReleaseInfo.copyright;
  } 
  
  private static String mail = "office@vendor.example"; 
  @Override
  public String getMail() {
    return AppReleaseInfo.mail; 
  } 
  
  private static String version = "TS-3.3.0-SNAPSHOT";
  @Override
  public String getVersion() { 
    return AppReleaseInfo.version; 
  }  

  private static String buildRevision = "0";
  @Override
  public String getBuildRevision() {
    return AppReleaseInfo.buildRevision;
  }
  
  private static String company = "Example Vendor GmbH.";
  @Override
  public String getCompany() {
    return AppReleaseInfo.company;
  }

  private static String buildHost = "jenkins 10.10.8.68";
  @Override
  public String getBuildHost() {
    return AppReleaseInfo.buildHost;
  }
  
  private static String buildNumber = "1025";
  @Override
  public String getBuildNumber() {
    return AppReleaseInfo.buildNumber;
  }

  private static String home = "http://www.vendor.example";
  @Override
  public String getHome() {
    return AppReleaseInfo.home;
  }

	public static void main(String[] args) throws Exception {

		// Only an exact, case-sensitive "-t" selects showText; no arguments, or any other first
		// argument such as "-T", selects showInfo, and extra arguments are ignored. The length
		// check runs first, so args[0] is never read from an empty array.
		if(args.length == 0 || !args[0].equals("-t")) {
			final JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		} else {
			// The viewer is built the same way as in the other branch; only the method called
			// afterwards differs.
			final JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		} 
	} 
}
