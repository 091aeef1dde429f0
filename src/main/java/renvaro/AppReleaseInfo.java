/*
 * Supplies fixed release metadata for the project by overriding getters inherited from
 * ReleaseInfo, each returning a hard-coded static field. The fields are set once when the class
 * loads and are shared by every instance. main passes this class to a viewer and picks text or
 * info output from the first argument.
 */
package renvaro;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo {

    private static Date buildDate = new Date( 1628074202631L );

    @Override
    public Date getBuildDate() {

        // The field is static, so the this qualifier still reads the one class-wide value.
        return this . buildDate;
    }

    private static String project = "RenvaRo";

    @Override
    public String getProject() {

        return this . project;
    }

    private static String buildTimeStamp = "20210804-1250";

    @Override
    public String getBuildTimeStamp() {

        return this . buildTimeStamp;
    }

    private static String copyright = "Example Vendor GmbH.";

    @Override
    public String getCopyright() {

        return this . copyright;
    }

    private static String mail = "office@vendor.example";

    @Override
    public String getMail() {

        return this . mail;
    }

    private static String version = "TS-3.3.0-SNAPSHOT";

    @Override
    public String getVersion() {

        return this . version;
    }

    private static String buildRevision = "0";

    @Override
    public String getBuildRevision() {

        return this . buildRevision;
    }

    private static String company = "Example Vendor GmbH.";

    @Override
    public String getCompany() {

        return this . company;
    }

    private static String buildHost = "jenkins 203.0.113.68";

    @Override
    public String getBuildHost() {

        return this . buildHost;
    }

    private static String buildNumber = "1025";

    @Override
    public String getBuildNumber() {

        return this . buildNumber;
    }

    private static String home = "http://www.vendor.example";

    @Override
    public String getHome() {

        return this . home;
    }


    /**
    * Shows the release info, as plain text when the first argument is "-t".
    */
    public static void main( String[] args ) throws Exception {

        // The length check runs first, so args[0] is never read from an empty array. The match on
        // "-t" is exact and case-sensitive, and any other first argument takes the else branch.
        if ( ( args.length != 0 ) && ( args[ 0 ].equals( "-t" ) ) ) {

            // Both branches pass the viewer the class object rather than an instance.
            final JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
            view. showText();

        }
        else {

            final JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
            view. showInfo();
        }
    }
}
