/*
 * Supplies fixed release details for the project by overriding each getter of the imported
 * ReleaseInfo base with a value kept in a private static field, and offers a command-line entry
 * point that passes this class to a JReleaseInfoViewer. The fields are set when the class loads
 * and are never reassigned here, so every instance reports the same values.
 */
package elrano;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

	// Project specific content
	private static Date buildDate        = new Date(1628074154776L);
	/**
	 * Each getter returns the field on the line above it, so changing a release value means
	 * editing only that field's initializer.
	 */
	@Override public Date getBuildDate()           {return buildDate;}    
	private static String project        = "ElraNo";
	@Override public String getProject()           {return project;}
	private static String buildTimeStamp = "20210804-1249";
	@Override public String getBuildTimeStamp()    {return buildTimeStamp;}
	private static String copyright      = "Example Vendor GmbH.";
	@Override public String getCopyright()         {return copyright;}
	private static String mail           = "office@vendor.example";
	@Override public String getMail()              {return mail;}
	private static String version        = "TS-3.3.0-SNAPSHOT";
	@Override public String getVersion()           {return version;}
	private static String buildRevision  = "0";
	@Override public String getBuildRevision()     {return buildRevision;}
	private static String company        = "Example Vendor GmbH.";
	@Override public String getCompany()           {return company;}
	private static String buildHost      = "jenkins 203.0.113.68";
	@Override public String getBuildHost()         {return buildHost;}
	private static String buildNumber    = "1025";
	@Override public String getBuildNumber()       {return buildNumber;}
	private static String home           = "http://www.vendor.example";
	@Override public String getHome()              {return home;}
	// End project specific content
	
	
	public static void main(String[] args) throws Exception {
		// The length is checked first so that an empty argument list goes to the else branch
		// instead of reading args[0]; only an exact first argument of -t selects showText, and any
		// later arguments are ignored.
		if (args.length != 0 && args[0].equals("-t")) {
			// The viewer is given the class object, not an instance.
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		} else {
			// Reached with no arguments or with any first argument other than -t.
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
    	}
	}
}
