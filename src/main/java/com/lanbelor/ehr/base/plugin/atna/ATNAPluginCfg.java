/*
 * Holds the ATNA plugin's configuration under the plugin name and declares the keys it reads, all
 * in section ATNA, group Report: patient and predefined report templates and export formats,
 * reportExportDays, reportExportRange, preDefReport and the useContLogs and useRange flags.
 */
package com.lanbelor.ehr.base.plugin.atna;

import com.lanbelor.ehr.base.config.CfgKeyDefine;
import com.lanbelor.ehr.base.config.EhrConfigBase;
import com.melvitro.archive.log.transaction.Transaction;

public class ATNAPluginCfg extends EhrConfigBase
{
    public static final CfgKeyDefine STR_patientReportTemplate =  	new CfgKeyDefine("ATNA", "Report", "patientReportTemplate");
    public static final CfgKeyDefine STR_patientReportExportFormat =  	new CfgKeyDefine("ATNA", "Report", "patientReportExportFormat");
    public static final CfgKeyDefine INT_reportExportDays =  			new CfgKeyDefine("ATNA", "Report", "reportExportDays");
    public static final CfgKeyDefine BOOL_useContLogs =  				new CfgKeyDefine("ATNA", "Report", "useContLogs");
    public static final CfgKeyDefine DATERANGE_reportExportRange = 		new CfgKeyDefine("ATNA", "Report", "reportExportRange");
    public static final CfgKeyDefine BOOL_useRange =  					new CfgKeyDefine("ATNA", "Report", "useRange");
    public static final CfgKeyDefine STR_preDefReportTemplate =  	new CfgKeyDefine("ATNA", "Report", "preDefReportTemplate");
    public static final CfgKeyDefine STR_preDefReportExportFormat =  	new CfgKeyDefine("ATNA", "Report", "preDefReportExportFormat");
    
    public static final CfgKeyDefine STR_preDefReport =  				new CfgKeyDefine("ATNA", "Report", "preDefReport");
    
    
    /**
     * Package-private, so in the shown code only ATNAEhrBasePlugin creates it; the name passed up
     * ties this config to ATNAPluginCreator.PLUGIN_NAME.
     */
    ATNAPluginCfg()
    {
        super(ATNAPluginCreator.PLUGIN_NAME);
    }
    
    /**
     * Left empty, so nothing extra happens once the LDAP config has been set.
     */
    protected void afterSetLdapCfg(Transaction t) throws Exception
    {
        // do anything after the plug-in's ldap config is set. e.g. define an iterator for access to some of the values.
    }
}
