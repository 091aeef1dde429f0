/*
 * Holds fixed release metadata for the project in static fields and returns each one through an
 * instance getter. The main method passes this class to a viewer and uses the first command-line
 * argument to choose between text output and the default display.
 */
package brineza;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{	
	/**
	 * Stored as epoch milliseconds, so the instant does not depend on the time zone of the machine
	 * that reads it.
	 */
	private static Date buildDate = new Date ( 1628074206569L ) ;

	public Date getBuildDate ( )
	{
	   return AppReleaseInfo.buildDate;
	}	
	
	private static String project = "BrineZa" ;

    public String getProject()
   	{
      return AppReleaseInfo.project;
   	}	

    private static String buildTimeStamp = "20210804-1250" ;

	public String getBuildTimeStamp ( )
	{
	   return AppReleaseInfo.buildTimeStamp;
	}	

	private static String copyright = "Example Vendor GmbH." ;

	public String getCopyright ( )
	{
	   return AppReleaseInfo.copyright;
	}

	private static String mail = "office@vendor.example" ;

	public String getMail ( )
	{
	   return AppReleaseInfo.mail;
	}
	
	private static String version = "TS-3.3.0-SNAPSHOT" ;

	public String getVersion ( )
	{
	   return AppReleaseInfo.version;
	}	

	/**
	 * Numeric-looking values such as the revision and build number are kept as string literals, so
	 * callers get them exactly as written, with no parsing.
	 */
	private static String buildRevision = "0" ;

	public String getBuildRevision ( )
	{
	   return AppReleaseInfo.buildRevision;
	}	

	private static String company = "Example Vendor GmbH." ;

	public String getCompany ( )
	{
	   return AppReleaseInfo.company;
	}

	private static String buildHost = "jenkins 10.10.8.68" ;

	public String getBuildHost ( )
	{
	   return AppReleaseInfo.buildHost;
	}

	private static String buildNumber = "1025" ;

	public String getBuildNumber ( )
	{
	   return AppReleaseInfo.buildNumber;
	}

	private static String home = "http://www.vendor.example" ;

	public String getHome ( )
	{
	   return AppReleaseInfo.home;
	}

   public static void main ( String args [ ] )
     throws Exception
   {
	   // The length check runs first, so an empty array never reaches args[0]. Only the exact
	   // first argument "-t" selects text output; any other argument, or none, takes the else
	   // branch.
	   if (( args.length != 0 )&&( args[0].equals("-t"))) // display as text
      {
		   JReleaseInfoViewer view = new JReleaseInfoViewer ( AppReleaseInfo.class );
	      view.showText ( );
      }
		else
		{
		   JReleaseInfoViewer view = new JReleaseInfoViewer ( AppReleaseInfo.class );
		   view.showInfo ( );
		}
   }
}
