/*
 * Supplies fixed build and release metadata by overriding each getter of the ReleaseInfo base
 * class with a private static field, and offers a main entry point that passes this class to a
 * JReleaseInfoViewer for display.
 */
package torviria;

import com.lanbelor.releaseinfo.ReleaseInfo;

public class AppReleaseInfo extends ReleaseInfo {

/**
 * One Date instance is shared, so every call to getBuildDate returns the same object rather than a
 * new one.
 */
private static java.util.Date buildDate = new java.util.Date(1628074176644L);

@Override
public java.util.Date getBuildDate () {

return buildDate;
}

private static String project = "TorviRia";

@Override
public String getProject () {

return project;
}

private static String buildTimeStamp = "20210804-1249";

@Override
public String getBuildTimeStamp () {

return buildTimeStamp;
}

private static String copyright = "Acme Medical Ltd.";

@Override
public String getCopyright () {

return copyright;
}

private static String mail = "office@acme-medical.example";

@Override
public String getMail () {

return mail;
}

private static String version = "TS-3.3.0-SNAPSHOT";

@Override
public String getVersion () {

return version;
}

private static String buildRevision = "0";

@Override
public String getBuildRevision () {

return buildRevision;
}

private static String company = "Acme Medical Ltd.";

@Override
public String getCompany () {

return company;
}

private static String buildHost = "jenkins 10.10.8.68";

@Override
public String getBuildHost () {

return buildHost;
}

private static String buildNumber = "1025";

@Override
public String getBuildNumber () {

return buildNumber;
}

private static String home = "http://www.acme-medical.example";

@Override
public String getHome () {

return home;
}

public static void main (final String[] args) throws Exception {

// An exact "-t" first argument selects showText, while no arguments or any other first argument go
// to showInfo. The length check runs first so args[0] is never read on an empty array.
if ((args.length != 0) && args[0].equals("-t")) {
	JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);

	view.showText();
}
else {
	JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);

	view.showInfo();
}
}
}
