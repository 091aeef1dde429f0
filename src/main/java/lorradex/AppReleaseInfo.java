/*
 * Supplies fixed build and release details to the ReleaseInfo base class by overriding each of its
 * getters to return a static constant. The main method hands this class to a JReleaseInfoViewer,
 * which prints the details as text or shows them in a dialog, depending on the first argument.
 */
package lorradex;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends  ReleaseInfo
{
    /*
    ---------------
    -- BUILD-INFO 
    ---------------
    */ 
    private static Date buildDate = new Date( 1628074196889L );
    /**
     * Like every getter here, this returns the static field declared just above it, so all
     * instances report the same values.
     */
    @Override
    public Date getBuildDate()
    {
        return buildDate;
    }
   
    private static String project = "SpiritHL7Bridge";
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

    private static String copyright = "Example Vendor GmbH.";
    @Override
    public String getCopyright()
    {
        return copyright;
    }   

    private static String mail = "office@vendor.example";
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

    private static String company = "Example Vendor GmbH.";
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

    private static String home = "http://www.vendor.example";
    @Override
    public String getHome()
    {
        return home;
    }   

    /**
     * The viewer receives the class object itself, not an instance.
     */
    public static void main(String args[]) throws Exception
    {
        // The length check runs first so that args[0] is never read from an empty array. Only an
        // exact "-t" selects text output, so "-x" or no argument shows the dialog.
        if( args.length != 0 && args[0].equals( "-t" ) )
        {
            // mit Parameter '-t' wird die Ausgabe ohne Dialog angefordert
            JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
            view.showText();
        }
        else
        {
            JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
            view.showInfo();
        }
    }
}
