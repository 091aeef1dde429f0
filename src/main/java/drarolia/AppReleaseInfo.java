/*
 * Supplies fixed release metadata for the application by overriding each getter of the ReleaseInfo
 * base class with a constant. Each constant sits in a static final field that its own static
 * initializer sets when the class loads. The main method passes this class to JReleaseInfoViewer.
 * It chooses the text display when the first argument is "-t" and the info display otherwise.
 */
package drarolia;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

    private static final Date buildDate;
    static {
        // The Date is built from a fixed millisecond count, and getBuildDate returns this single
        // shared object itself rather than a new one per call.
        buildDate = new Date(1628074155069L);
    }    @Override
    public Date getBuildDate() {
        return buildDate;
    }

    private static final String project;
    static {
            project = "DraroLia";
    }    @Override
    public String getProject() {
        return project;
    }

    private static final String buildTimeStamp;
    static {
        buildTimeStamp = "20210804-1249";
    }    @Override
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }

    private static final String copyright;
    static {
        copyright = "Example Vendor GmbH.";
    }    @Override
    public String getCopyright() {
        return copyright;
    }

    private static final String mail;
    static {
        mail = "office@example-vendor.example";
    }    @Override
    public String getMail() {
        return mail;
    }

    private static final String version;
    static {
            version = "TS-3.3.0-SNAPSHOT";
    }    @Override
    public String getVersion() {
        return version;
    }

    private static final String buildRevision;
    static {
        buildRevision = "0";
    }    @Override
    public String getBuildRevision() {
        return buildRevision;
    }

    private static final String company;
    static {
        company = "Example Vendor GmbH.";
    }    @Override
    public String getCompany() {
        return company;
    }

    private static final String buildHost;
    static {
        buildHost = "jenkins 203.0.113.68";
    }    @Override
    public String getBuildHost() {
        return buildHost;
    }

    private static final String buildNumber;
    static {
        buildNumber = "1025";
    }    @Override
    public String getBuildNumber() {
        return buildNumber;
    }

    private static final String home;
    static {
        home = "http://www.example-vendor.example";
    }    @Override
    public String getHome() {
        return home;
    }

    public static void main(String[] args) throws Exception {
       // The length check runs first so that args[0] is read only when an argument exists. With no
       // arguments, or any first argument other than exactly "-t" (case-sensitive), the else
       // branch runs.
       if (args.length != 0 && args[0].equals("-t")){
           JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
           view.showText();
       } else {
           JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
           view.showInfo();
       }
    }
}
