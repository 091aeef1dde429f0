/*
 * Supplies fixed release metadata by overriding each ReleaseInfo getter to return a private static
 * field, so every instance reports the same values. The main method builds a JReleaseInfoViewer
 * for this class and prints text when the first argument is exactly "-t", or calls showInfo
 * otherwise.
 */
package calrorix;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
	@Override public Date getBuildDate(){return buildDate;}
	/**
	 * Milliseconds since the epoch; the l suffix makes the literal a long, needed because the
	 * value exceeds int range.
	 */
	private static Date buildDate=new Date(1628074290462l);
	
	@Override public String getProject(){return project;}
	private static String project="CalroRix";
	
	@Override public String getBuildTimeStamp(){return buildTimeStamp;}
	private static String buildTimeStamp="20210804-1251";
	
	@Override public String getCopyright(){return copyright;}
	private static String copyright="Example Vendor GmbH.";
	
	@Override public String getMail(){return mail;}
	private static String mail="office@example-vendor.example";
	
	@Override public String getVersion(){return version;}
	private static String version="TS-3.3.0-SNAPSHOT";
	
	@Override public String getBuildRevision(){return buildRevision;}
	private static String buildRevision="0";
	
	@Override public String getCompany(){return company;}
	private static String company="Example Vendor GmbH.";
	
	@Override public String getBuildHost(){return buildHost;}
	private static String buildHost="jenkins 10.10.8.68";
	
	@Override public String getBuildNumber(){return buildNumber;}
	private static String buildNumber="1025";
	
	@Override public String getHome(){return home;}
	private static String home="http://www.example-vendor.example";
	
	public static void main(String[] args) throws Exception{
		// The length check runs first, so an empty argument array never reaches args[0].
		if(args.length!=0 && args[0].equals("-t")) {
			JReleaseInfoViewer view=new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		} else{
			JReleaseInfoViewer view=new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
	}
}
