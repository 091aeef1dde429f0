package cyrovel;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/** AppReleaseInfo, containing static releaseinfo values.<br>
 * The values are returned by the getters inherited from {@link ReleaseInfo};
 * {@link #main(String[])} displays them through {@link JReleaseInfoViewer}.
 */
public class AppReleaseInfo extends ReleaseInfo
{
	
	/**
	 * Date(long) counts milliseconds since the epoch in UTC. getBuildDate hands out this one
	 * shared Date object, so callers must not modify it or every later caller sees the change.
	 */
	private static Date buildDate = new Date(1628074286285L);

	/**
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildDate()
	 */
	@Override
	public Date getBuildDate() { return buildDate; }

	/**
	 * All values are static, so every instance reports the same release info whatever instance is
	 * created.
	 */
	private static String project = "CyroVel";

	/**
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getProject()
	 */
	@Override
	public String getProject() { return project; }

	private static String buildTimeStamp = "20210804-1251";

	/**
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildTimeStamp()
	 */
	@Override
	public String getBuildTimeStamp() { return buildTimeStamp; }

	private static String copyright = "Example Vendor Ltd.";

	/**
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getCopyright()
	 */
	@Override
	public String getCopyright() { return copyright; }

	private static String mail = "office@vendor.example";

	/**
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getMail()
	 */
	@Override
	public String getMail() { return mail; }

	private static String version = "TS-3.3.0-SNAPSHOT";

	/**
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getVersion()
	 */
	@Override
	public String getVersion() { return version; }

	private static String buildRevision = "0";

	/**
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildRevision()
	 */
	@Override
	public String getBuildRevision() { return buildRevision; }

	private static String company = "Example Vendor Ltd.";

	/**
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getCompany()
	 */
	@Override
	public String getCompany() { return company; }

	private static String buildHost = "jenkins 10.10.8.68";

	/**
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildHost()
	 */
	@Override
	public String getBuildHost() { return buildHost; }

	private static String buildNumber = "1025";

	/**
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildNumber()
	 */
	@Override
	public String getBuildNumber() { return buildNumber; }

	private static String home = "http://www.vendor.example";

	/**
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getHome()
	 */
	@Override
	public String getHome() { return home; }

	/**
	 * Prints out current releaseinfo
	 * @param args as "-t" displays only TXT info
	 */
	public static void main(String[] args) throws Exception
	{
		// The length test must come first, because args[0] on an empty array throws. Only an
		// exact, case-sensitive "-t" in first position selects text output, and any later
		// arguments are ignored.
		if (args.length != 0 && args[0].equals("-t")) {            
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText(); 
        } else {
            // No arguments, or any other first argument, lands here.
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo(); 
        }
	}			
}
