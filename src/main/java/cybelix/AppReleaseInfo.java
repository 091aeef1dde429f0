package cybelix;

/* ----------------------------------------------------------------------------------------
* Class AppReleaseInfo
*
* 		Liefert Programm- und Buildinformationen in einem statischen ReleaseInfo-Objekt.
* 		Hauptsächlich zum Anzeigen im Info-Fenster.
*
*
*/
public class AppReleaseInfo extends com.lanbelor.releaseinfo.ReleaseInfo {
	/**
	 * All values are static, so every instance returns the same build data. The date is given as
	 * milliseconds since the epoch.
	 */
	private static java.util.Date buildDate = new java.util.Date(1628074202248L);
	/**
	* Getter für BuildDate
	*
	*/
    public java.util.Date getBuildDate() { return(buildDate); }

	private static String project = "CybeLix";
	/**
	* Getter für Project
	*
	*/
    public String getProject() { return(project); }

	private static String buildTimeStamp = "20210804-1250";
	/**
	* Getter für BuildTimeStamp
	*
	*/
    public String getBuildTimeStamp() { return(buildTimeStamp); }

	private static String copyright = "Example Vendor GmbH.";
	/**
	* Getter für Copyright
	*
	*/
    public String getCopyright() { return(copyright); }

	private static String mail = "office@example-vendor.example";
	/**
	* Getter für Mail
	*
	*/
    public String getMail() { return(mail); }

	private static String version = "TS-3.3.0-SNAPSHOT";
	/**
	* Getter für Version
	*
	*/
    public String getVersion() { return(version); }

	private static String buildRevision = "0";
	/**
	* Getter für BuildRevision
	*
	*/
    public String getBuildRevision() { return(buildRevision); }

	private static String company = "Example Vendor GmbH.";
	/**
	* Getter für Company
	*
	*/
    public String getCompany() { return(company); }

	private static String buildHost = "jenkins 10.10.8.68";
	/**
	* Getter für BuildHost
	*
	*/
    public String getBuildHost() { return(buildHost); }

	private static String buildNumber = "1025";
	/**
	* Getter für BuildNumber
	*
	*/
    public String getBuildNumber() { return(buildNumber); }

	private static String home = "http://www.example-vendor.example";
	/**
	* Getter für Home
	*
	*/
    public String getHome() { return(home); }
    
	/**
	 * Both branches build the viewer from this class object rather than from an instance.
	 */
	public static void main(String[] args) throws Exception {
		// Only an exact first argument of "-t" selects the text output. No arguments, or any other
		// first argument, opens the info view, and arguments after the first are never read.
		if ((args.length == 0) || (!args[0].equals("-t"))) {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
		else {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
	}
}
