/*
 * Supplies fixed release metadata for the application by overriding each ReleaseInfo getter to
 * return a static field that is set once when the class loads. The main entry point passes this
 * class to JReleaseInfoViewer, which either opens a Swing display or prints the same data as text.
 */
package norberix;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Contains release information for this application.
 */
public class AppReleaseInfo extends ReleaseInfo
{
    /**
     * The Date is built once from an epoch-milliseconds value, and every call to getBuildDate
     * returns that same instance.
     */
    private static Date buildDate = new java.util.Date(1628074160196L);
    @Override
    public Date getBuildDate()
    {
        return buildDate;
    }

    private static String project = "NorbeRix";
    @Override
    public String getProject()
    {
        return project;
    }

    private static String buildTimeStamp = "20210804-1249";
    @Override
    public String getBuildTimeStamp()
    {
        return buildTimeStamp;
    }

    private static String copyright = "Example Imaging Ltd.";
    @Override
    public String getCopyright()
    {
        return copyright;
    }

    private static String mail = "office@example-imaging.example";
    @Override
    public String getMail()
    {
        return mail;
    }

    private static String version = "TS-3.3.0-SNAPSHOT";
    @Override
    public String getVersion()
    {
        return version;
    }

    private static String buildRevision = "0";
    @Override
    public String getBuildRevision()
    {
        return buildRevision;
    }

    private static String company = "Example Imaging Ltd.";
    @Override
    public String getCompany()
    {
        return company;
    }

    private static String buildHost = "jenkins 10.10.8.68";
    @Override
    public String getBuildHost()
    {
        return buildHost;
    }

    private static String buildNumber = "1025";
    @Override
    public String getBuildNumber()
    {
        return buildNumber;
    }

    private static String home = "http://www.example-imaging.example"; // NOI18N
    @Override
    public String getHome() // NOI18N
    {
        return home;
    }

    /**
     * Prints or displays as a Swing component the release information for this package.
     * 
     * @param args	Args is the command line argument list; "-t" prints the information as text.
     * @exception Exception	if the viewer fails
     */
    public static void main(String []args) throws Exception
    {
        // Only an exact "-t" as the first argument selects text output; no arguments, or any other
        // first argument such as "-T", opens the Swing view, and any further arguments are
        // ignored.
        if (args.length == 0 || !args[0].equals("-t"))
        {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
        else
        {
            // Both branches build the viewer the same way from the class literal, so only the
            // final display call differs.
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
    }
}
