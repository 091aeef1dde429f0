/*
 * Supplies fixed release metadata to the ReleaseInfo base type through getters over static
 * constants, and opens a JReleaseInfoViewer on this class from the command line, in text form when
 * the first argument is "-t" and in the info view otherwise.
 */
package drasario;

import com.lanbelor.releaseinfo.ReleaseInfo;

public class AppReleaseInfo extends ReleaseInfo {

	/**
	 * Each value is a static constant shared by all instances, and its getter returns it
	 * unchanged.
	 */
	private static java.util.Date buildDate = new java.util.Date(1628074241322l); 
 	public java.util.Date getBuildDate() { return buildDate; } 
 	private static String project = "DrasaRio"; 
 	public String getProject() { return project; } 
 	private static String buildTimeStamp = "20210804-1250"; 
 	public String getBuildTimeStamp() { return buildTimeStamp; } 
 	private static String copyright = "Example Vendor GmbH."; 
 	public String getCopyright() { return copyright; } 
 	private static String mail = "office@vendor.example"; 
 	public String getMail() { return mail; } 
 	private static String version = "TS-3.3.0-SNAPSHOT"; 
 	public String getVersion() { return version; } 
 	private static String buildRevision = "0";  
 	public String getBuildRevision() { return buildRevision; } 
 	private static String company = "Example Vendor GmbH."; 
 	public String getCompany() { return company; } 
 	private static String buildHost = "jenkins 10.10.8.68"; 
 	public String getBuildHost() { return buildHost; } 
 	private static String buildNumber = "1025"; 
 	public String getBuildNumber() { return buildNumber; } 
 	private static String home = "http://www.vendor.example"; 
 	public String getHome() { return home; } 
 	public static void main(String[] _args) throws Exception { 
 		// Checking the length first keeps an empty argument array from reaching _args[0], which
 		// would throw ArrayIndexOutOfBoundsException.
 		if (_args.length != 0 && _args[0].equals("-t")) { 
 			JReleaseInfoViewer _view = new JReleaseInfoViewer (AppReleaseInfo.class); 
 			_view.showText(); 
 		}   
 		else  { 
 			JReleaseInfoViewer _view = new JReleaseInfoViewer (AppReleaseInfo.class); 
 			_view.showInfo(); 
 		} 
 	} 
}
