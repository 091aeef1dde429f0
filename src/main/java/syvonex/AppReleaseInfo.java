/*
 * Supplies fixed build metadata by overriding ReleaseInfo getters to return static values, and
 * offers a command-line entry point that passes this class to JReleaseInfoViewer for display as
 * text or through the default view.
 */
package syvonex;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

	/**
	 * The long literal is read as milliseconds since the Unix epoch.
	 */
	private static Date buildDate = new java.util.Date(1628074179516L);
	@Override
	public Date getBuildDate() {return buildDate;}
	private static String project = "SyvoNex";
	@Override
	public String getProject() {return project;}
	private static String buildTimeStamp = "20210804-1249";
	@Override
	public String getBuildTimeStamp() {return buildTimeStamp;}
	private static String copyright = "Example Vendor GmbH.";
	@Override
	public String getCopyright() {return copyright;}
	private static String mail = "office@vendor.example";
	@Override
	public String getMail() {return mail;}
	private static String version = "TS-3.3.0-SNAPSHOT";
	@Override
	public String getVersion() {return version;}
	private static String buildRevision = "0";
	@Override
	public String getBuildRevision() {return buildRevision;}
	private static String company = "Example Vendor GmbH.";
	@Override
	public String getCompany() {return company;}
	private static String buildHost = "jenkins 10.10.8.68";
	@Override
	public String getBuildHost() {return buildHost;}
	private static String buildNumber = "1025";
	@Override
	public String getBuildNumber() {return buildNumber;}
	private static String home = "http://www.vendor.example";
	@Override
	public String getHome() {return home;}

	/**
	 * Only an exact "-t" as the first argument selects showText; no arguments or any other first
	 * argument call showInfo. The length check keeps args[0] from being read on an empty array.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length!=0 && args[0].equals("-t")) {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		} else {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
	}

}
