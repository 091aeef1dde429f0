package melvorio;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Build metadata held in static literals, so every instance's getters report the same values.
 */
public class AppReleaseInfo extends ReleaseInfo {
  
  /**
   * <code>buildDate</code> holds the date when the build took place.
   */
  private static Date buildDate = new Date(1628074267088l);
  public Date getBuildDate(){return buildDate;}
  
  /**
   * <code>project</code> holds the project code.
   */
  private static String project = "MelvoRio";
  public String getProject(){return project;}
  
  /**
   * <code>buildTimeStamp</code> holds the formated build timestamp.
   */
  private static String buildTimeStamp = "20210804-1251";
  public String getBuildTimeStamp(){return buildTimeStamp;}
  
  /**
   * <code>copyright</code> String.
   */
  private static String copyright = "Example Vendor Ltd.";
  public String getCopyright(){return copyright;}
  
  /**
   * <code>mail</code> String.
   */
  private static String mail = "office@vendor.example";
  public String getMail(){return mail;}
  
  /**
   * <code>version</code> String.
   */
  private static String version =  "TS-3.3.0-SNAPSHOT";
  public String getVersion(){return version;}
  
  /**
   * <code>buildRevision</code> String.
   */
  private static String buildRevision = "0";
  public String getBuildRevision(){return buildRevision;}
  
  /**
   * <code>company</code> String.
   */
  private static String company = "Example Vendor Ltd.";
  public String getCompany(){return company;}
  
  /**
   * <code>buildHost</code> String.
   */
  private static String buildHost = "jenkins 203.0.113.10";
  public String getBuildHost(){return buildHost;}
  
  /**
   * <code>buildNumber</code> String.
   */
  private static String buildNumber = "1025";
  public String getBuildNumber(){return buildNumber;}
  
  /**
   * <code>home</code> String.
   */
  private static String home = "http://www.vendor.example";
  public String getHome(){return home;}
  
  /**
   * Shows the release info; with "-t" as first argument it is shown as text.
   */
  public static void main(String[] args) throws Exception{
	  // The argument check is exact and case-sensitive. No arguments, or any first argument other
	  // than "-t", opens the info view instead of printing text.
	  if(args.length==0 || !args[0].equals("-t")){
		  JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
		  view.showInfo();
	  }else{
		  JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
		  view.showText();
	  }
  }
}
