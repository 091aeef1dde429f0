/*
 * Supplies fixed release metadata by overriding each getter of the library's ReleaseInfo base with
 * a value held in a private static field, so every instance reports the same values. The main
 * method hands this class to a JReleaseInfoViewer and picks showText or showInfo from the first
 * argument.
 */
package wellatix;

public class AppReleaseInfo extends com.lanbelor.releaseinfo.ReleaseInfo{

	/**
	 * Built from a millisecond epoch count; the getter returns this one shared Date object rather
	 * than a new one per call.
	 */
	private static java.util.Date buildDate = new java.util.Date(1628074166954L);
	@Override
	public java.util.Date getBuildDate() { return buildDate; }

	private static java.lang.String project = "WellaTix";
	@Override
	public java.lang.String getProject() { return project; }

	/**
	 * Kept as a separate string; nothing here derives it from or checks it against buildDate.
	 */
	private static java.lang.String buildTimeStamp = "20210804-1249";
	@Override
	public java.lang.String getBuildTimeStamp() { return buildTimeStamp; }

	private static java.lang.String copyright = "Example Vendor Inc.";
	@Override
	public java.lang.String getCopyright() { return copyright; }

	private static java.lang.String mail = "office@vendor.example";
	@Override
	public java.lang.String getMail() { return mail; }

	private static java.lang.String version = "TS-3.3.0-SNAPSHOT";
	@Override
	public java.lang.String getVersion() { return version; }

	private static java.lang.String buildRevision = "0";
	@Override
	public java.lang.String getBuildRevision() { return buildRevision; }

	private static java.lang.String company = "Example Vendor Inc.";
	@Override
	public java.lang.String getCompany() { return company; }

	private static java.lang.String buildHost = "jenkins 10.10.8.68";
	@Override
	public java.lang.String getBuildHost() { return buildHost; }

	private static java.lang.String buildNumber = "1025";
	@Override
	public java.lang.String getBuildNumber() { return buildNumber; }

	private static java.lang.String home = "http://www.vendor.example";
	@Override
	public java.lang.String getHome() { return home; }


	public static void main(String[] args) throws Exception {
		
		// Only an exact first argument "-t" selects showText; no arguments, or any other first
		// argument, falls through to showInfo. The length check keeps args[0] from being read when
		// the array is empty.
		if( args.length!=0 && args[0].equals("-t") ){
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		} else {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
		
	}

}
