/*
 * Supplies fixed build and release metadata through the inherited ReleaseInfo getters, each
 * override returning a private static value set once when the class loads. The main method passes
 * the class literal to JReleaseInfoViewer and calls either showText or showInfo, depending on the
 * first command-line argument.
 */
package ixlanix;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {
    
    /**
     * Holds milliseconds since the Unix epoch, which is the unit the Date(long) constructor takes.
     */
    private static java.util.Date buildDate = new java.util.Date(1628074237887L);

    /**
     * Gibt das Datum des Buildprozesses aus
     * @return das Datum des Builds.
     */
    @Override
	public Date getBuildDate() {
        return buildDate;
    }

    private static String project = "IxlaNix";

    @Override
	public String getProject() {
        return project;
    }

    private static String buildTimeStamp = "20210804-1250";

    @Override
	public String getBuildTimeStamp() {
        return buildTimeStamp;
    }

    private static String copyright = "Sample Vendor GmbH.";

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

    private static String company = "Sample Vendor GmbH.";

    @Override
	public String getCompany() {
        return company;
    }

    private static String buildHost = "jenkins 10.10.8.68";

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

    /**
     * Main Methode
     */
    public static void main(String[] args) throws Exception {
        JReleaseInfoViewer view = null;
        // The length check runs first so that an empty argument array never reaches args[0]. Only
        // an exact, case-sensitive -t selects showText; any other first argument, or none, takes
        // the else branch.
        if ((args.length != 0) && args[0].equals("-t")) {
            view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        } else {
            view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }

    }
}
