/*
 * Supplies fixed release metadata for the project by overriding each ReleaseInfo getter to return
 * a private static constant. Nothing changes these fields after class loading, so every instance
 * reports the same values. The main method passes this class to JReleaseInfoViewer and picks text
 * or non-text display from its first argument.
 */
package prinovel;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Release information.
 */
public class AppReleaseInfo extends ReleaseInfo {

    /** Build date. */
    private static java.util.Date buildDate = new Date(1628074279147L);

    /** {@inheritDoc} */
    public java.util.Date getBuildDate()
    {
        // The same mutable Date instance is returned on every call, so a change a caller makes to
        // it is seen by every later caller.
        return buildDate;
    }

    /** Project. */
    private static java.lang.String project = "PrinoVel";

    /** {@inheritDoc} */
    public java.lang.String getProject()
    {
        return project;
    }

    /** Build Time Stamp. */
    private static java.lang.String buildTimeStamp = "20210804-1251";

    /** {@inheritDoc} */
    public java.lang.String getBuildTimeStamp()
    {
        return buildTimeStamp;
    }

    /** Copyright. */
    private static java.lang.String copyright = "Example Vendor GmbH.";

    /** {@inheritDoc} */
    public java.lang.String getCopyright()
    {
        return copyright;
    }

    /** Mail address. */
    private static java.lang.String mail = "office@vendor.example";

    /** {@inheritDoc} */
    public java.lang.String getMail()
    {
        return mail;
    }

    /** Version of application. */
    private static java.lang.String version = "TS-3.3.0-SNAPSHOT";

    /** {@inheritDoc} */
    public java.lang.String getVersion()
    {
        return version;
    }

    /** Build Revision. */
    private static java.lang.String buildRevision = "0";

    /** {@inheritDoc} */
    public java.lang.String getBuildRevision()
    {
        return buildRevision;
    }

    /** Company name. */
    private static java.lang.String company = "Example Vendor GmbH.";

    /** {@inheritDoc} */
    public java.lang.String getCompany()
    {
        return company;
    }

    /** Build Host. */
    private static java.lang.String buildHost = "jenkins 10.10.8.68";

    /** {@inheritDoc} */
    public java.lang.String getBuildHost()
    {
        return buildHost;
    }

    /** Build Number. */
    private static java.lang.String buildNumber = "1025";

    /** {@inheritDoc} */
    public java.lang.String getBuildNumber()
    {
        // Build number and revision are held as strings, so callers get them as text, not as
        // numbers.
        return buildNumber;
    }

    /** Home page of company. */
    private static java.lang.String home = "http://www.vendor.example";

    /** {@inheritDoc} */
    public java.lang.String getHome()
    {
        return home;
    }

    /** main to show properties.
     * @param args arguments (-t for text output)
     * @throws Exception from viewer
     */
    public static void main(String args[]) throws Exception
    {
        // Text output is chosen only when the first argument is exactly -t. No arguments, or any
        // other first argument such as -T, takes the showInfo branch. The length check runs first,
        // so args[0] is never read from an empty array. Arguments after the first are ignored.
        if ((args.length == 0) || !args[0].equals("-t"))
        {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
        else
        {
            // Built the same way as in the other branch; only the display call differs.
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
    }

}
