/*
 * Holds fixed release and build metadata in private static fields and returns each through an
 * override of a ReleaseInfo getter, so code reading through the ReleaseInfo type gets these
 * values. The main method passes this class to a JReleaseInfoViewer and picks one of two display
 * calls from the first command-line argument.
 */
package miririo;

import com.lanbelor.releaseinfo.ReleaseInfo;

public class AppReleaseInfo extends ReleaseInfo {

	/* (non-Javadoc)
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildDate()
	 */
	private static java.util.Date buildDate = new java.util.Date(1628074270254L);
	@Override
	public java.util.Date getBuildDate() { 
		return buildDate; 
	}

	/* (non-Javadoc)
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getProject()
	 */
	private static java.lang.String project = "MiriRio";
	@Override
	public java.lang.String getProject() { 
		return project; 
	}

	/* (non-Javadoc)
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildTimeStamp()
	 */
	private static java.lang.String buildTimeStamp = "20210804-1251";
	@Override
	public java.lang.String getBuildTimeStamp() { 
		return buildTimeStamp; 
	}

	/* (non-Javadoc)
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getCopyright()
	 */
	private static java.lang.String copyright = "Example Vendor Inc.";
	@Override
	public java.lang.String getCopyright() { 
		return copyright; 
	}

	/* (non-Javadoc)
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getMail()
	 */
	private static java.lang.String mail = "office@vendor.example";
	@Override
	public java.lang.String getMail() { 
		return mail; 
	}

	/* (non-Javadoc)
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getVersion()
	 */
	private static java.lang.String version = "TS-3.3.0-SNAPSHOT";
	@Override
	public java.lang.String getVersion() { 
		return version; 
	}

	/* (non-Javadoc)
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildRevision()
	 */
	private static java.lang.String buildRevision = "0";
	@Override
	public java.lang.String getBuildRevision() { 
		return buildRevision; 
	}

	/* (non-Javadoc)
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getCompany()
	 */
	private static java.lang.String company = "Example Vendor Inc.";
	@Override
	public java.lang.String getCompany() { 
		return company; 
	}

	/* (non-Javadoc)
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildHost()
	 */
	private static java.lang.String buildHost = "jenkins 10.10.8.68";
	@Override
	public java.lang.String getBuildHost() { 
		return buildHost; 
	}

	/* (non-Javadoc)
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getBuildNumber()
	 */
	private static java.lang.String buildNumber = "1025";
	@Override
	public java.lang.String getBuildNumber() { 
		return buildNumber; 
	}

	/* (non-Javadoc)
	 * @see com.lanbelor.releaseinfo.ReleaseInfo#getHome()
	 */
	private static java.lang.String home = "http://www.vendor.example";
	@Override
	public java.lang.String getHome() { 
		return home; 
	}

	public static void main(String[] args) throws Exception {
		// The length check runs first so args[0] is read only when an argument exists. The match
		// is exact and case-sensitive: "-t" selects showText, while "-T", "x" or no argument falls
		// to showInfo.
		if(args.length != 0 && args[0].equals("-t")){
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		}
		else {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
	}

}
