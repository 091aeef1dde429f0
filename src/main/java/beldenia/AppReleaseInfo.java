/*
 * Supplies fixed build and release metadata through getters on a release-info subclass, and offers
 * a command-line entry point that passes this class to a viewer for display. Every value sits in a
 * static field, so all instances return the same data.
 */
package beldenia;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
	
	/**
	 * Takes no arguments and sets nothing, since every getter reads a static field.
	 */
	public AppReleaseInfo() {
		// no-op
	}

	/**
	 * The value is epoch milliseconds, and the getter hands out this one shared mutable Date, so a
	 * caller that changes it changes it for every later caller.
	 */
	private static Date buildDate = new Date(1628074181065L);
	public Date getBuildDate() { return buildDate; }

	private static String project = "SpiritHL7Client";
	public String getProject() { return project; }

	private static String buildTimeStamp = "20210804-1249";
	public String getBuildTimeStamp() { return buildTimeStamp; }

	private static String copyright = "Example Vendor Ltd.";
	public String getCopyright() { return copyright; }

	private static String mail = "office@vendor.example";
	public String getMail() { return mail; }

	private static String version = "TS-3.3.0-SNAPSHOT";
	public String getVersion() { return version; }

	private static String buildRevision = "0";
	public String getBuildRevision() { return buildRevision; }

	private static String company = "Example Vendor Ltd.";
	public String getCompany() { return company; }

	private static String buildHost = "jenkins 10.10.8.68";
	public String getBuildHost() { return buildHost; }

	private static String buildNumber = "1025";
	public String getBuildNumber() { return buildNumber; }

	private static String home = "http://www.vendor.example";
	public String getHome() { return home; }

    public static void main(String[] args) throws Exception {
        // The length check runs first, so args[0] is never read from an empty array; only an exact
        // first argument "-t" selects text output.
        if(args.length!=0 && args[0].equals("-t")) {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class); 
            view.showText(); 
        }

        else {
            // Reached with no arguments or with any first argument other than "-t".
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class); 
            view.showInfo(); 
        }
    }
}
