/*
 * Supplies fixed release metadata by overriding each ReleaseInfo getter to return a private static
 * constant. Main passes this class to JReleaseInfoViewer, which prints the data as text when the
 * first argument is "-t" and otherwise calls showInfo.
 */
package cylator;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo 
  extends ReleaseInfo 
{

    /**
     * Built from milliseconds since the epoch; the getter hands out this one shared Date, so a
     * caller that mutates it changes what later calls return.
     */
    private static Date buildDate = new Date( 1628074216891L );
    @Override
	public Date getBuildDate() {
		return buildDate;
	}
	
    private static String project = "CylaTor";
    @Override
	public String getProject() {
		return project;
	}
	
	private static String buildTimeStamp = "20210804-1250";
    @Override
	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}
	
    private static String copyright = "Example Company Inc.";
    @Override
	public String getCopyright() {
		return copyright;
	}
	
    private static String mail = "office@company.example";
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
	
    private static String company = "Example Company Inc.";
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
    
    private static String home = "http://www.company.example";
    @Override
	public String getHome() {
		return home;
	}

    public static void main( final String[] args )
        throws Exception
    {
        JReleaseInfoViewer view;

        // Checking the length first keeps a run with no arguments from throwing on args[0]; any
        // other first argument falls through to showInfo.
        if ( args.length != 0 && args[0].equals( "-t" ) )
        {
            view = new JReleaseInfoViewer( AppReleaseInfo.class );
            view.showText();
        } else {
            view = new JReleaseInfoViewer( AppReleaseInfo.class );
            view.showInfo();
        }
    }
}
