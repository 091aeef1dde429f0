/*
 * Supplies fixed release metadata by overriding each ReleaseInfo getter to return a private static
 * constant, so every instance reports the same values. The main method passes this class to
 * JReleaseInfoViewer, which shows the data as text or through showInfo, depending on the first
 * command-line argument.
 */
package mivitix;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Implementation of ReleaseInfo for MiviTix
 */
public class AppReleaseInfo extends ReleaseInfo {
    
    /**
     * Build moment is held as epoch milliseconds, and getBuildDate hands back this same Date
     * object on every call.
     */
    private static Date buildDate=new Date(1628074191422L);
    
	 
	/**
	 * @return the build date
	 */
    @Override
    public Date getBuildDate(){
        return buildDate;
    }

    private static String project="MiviTix";
    
    //project
    @Override
    public String getProject() {
        return project;
    }
    
	private static String buildTimeStamp="20210804-1249";
	 
	/**
	 * @return the build time stamp
	 */
    @Override
    public String getBuildTimeStamp(){
        return buildTimeStamp;
    }

    private static String copyright="Example Vendor Ltd.";



	@Override
	public String getCopyright() {
		return copyright;
	}




	private static String mail="office@vendor.example";
    
    //mail
    @Override
    public String getMail() {
        return mail;
    }
	
    private static String version="TS-3.3.0-SNAPSHOT";
    
    //Version
    @Override
    public String getVersion() {
        return version;
    }
    
	private static String buildRevision="0";
	 
	/**
	 * @return the build Revision
	 */
    @Override
    public String getBuildRevision(){
        return buildRevision;
    }

    private static String company="Example Vendor Ltd.";
    
    //Company
    @Override
    public String getCompany() {
        return company;
    }
	
	private static String buildHost="jenkins 10.10.8.68";
	 
	/**
	 * @return the build host
	 */
    @Override
    public String getBuildHost(){
        return buildHost;
    }

	private static String buildNumber="1025";


	@Override
	public String getBuildNumber() {
		return buildNumber;
	}
	
	private static String home="http://www.vendor.example";
    
    /**
     * the home address
     * @return the home page address
     */
    @Override
    public String getHome(){
        return home;
    }

    
	public static void main(String[] args) throws Exception {
		// The length check runs first, so starting with no arguments never reads args[0]. Only an
		// exact first argument of "-t" picks text output, and any later arguments are ignored.
		if (args.length!=0 && args[0].equals("-t")){
			JReleaseInfoViewer view=new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
		} else{
			// Any other first argument, or none at all, builds the same viewer and calls showInfo
			// instead.
			JReleaseInfoViewer view=new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
		}
	}

}
