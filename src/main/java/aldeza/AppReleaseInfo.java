/*
 * Supplies fixed build and release metadata by overriding each ReleaseInfo getter to return a
 * static constant, and offers a command-line entry point that shows this metadata through a viewer
 * built from this class. Passing "-t" as the first argument selects the viewer's text output;
 * anything else uses showInfo.
 */
package aldeza;

import com.lanbelor.releaseinfo.ReleaseInfo;

public class AppReleaseInfo extends ReleaseInfo {
	
	/**
	 * The Date is built once at class load from epoch milliseconds, and every call returns that
	 * same mutable instance, so a caller that changes it changes what later calls see.
	 */
	private static java.util.Date buildDate = new java.util.Date(1628074169482L);
	@Override
	public java.util.Date getBuildDate() { 
		return buildDate;
	}
	
	private static String project = "AldeZa";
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
	
	private static String buildHost = "build.vendor.example 203.0.113.68";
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
	
	public static void main(String[] args) throws Exception {
		// The length check runs first, so args[0] is only read when an argument exists. Because
		// equals is case-sensitive, "-T" still shows info, while "-t -x" shows text.
		if (args.length == 0 || !args[0].equals("-t")) {
			// The viewer receives the Class object, not an instance of it.
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		} else {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
	}
	
}
