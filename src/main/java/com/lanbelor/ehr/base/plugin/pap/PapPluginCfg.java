package com.lanbelor.ehr.base.plugin.pap;

import com.lanbelor.ehr.base.config.CfgKeyDefine;
import com.lanbelor.ehr.base.config.EhrConfigBase;
import com.melvitro.archive.log.transaction.Transaction;

/**
 * Configuration keys of the plugin, all in section "PAP", group "EFA" (read by the EFA handler).
 * The constant prefix (STR, INT) names the value type each key is read as.
 */
public class PapPluginCfg extends EhrConfigBase
{
    public static final CfgKeyDefine INT_ValidityPeriodInDays =         new CfgKeyDefine("PAP", "EFA", "ValidityPeriodInDays");
    public static final CfgKeyDefine STR_HealthRecordManagementRole =   new CfgKeyDefine("PAP", "EFA", "HealthRecordManagementRole");
    public static final CfgKeyDefine STR_PracticeSettingCode =          new CfgKeyDefine("PAP", "EFA", "PracticeSettingCode");
    public static final CfgKeyDefine STR_ContentTypeCode =              new CfgKeyDefine("PAP", "EFA", "ContentTypeCode");

    PapPluginCfg()
    {
        super(PapPluginCreator.PLUGIN_NAME);
    }

    protected void afterSetLdapCfg(Transaction t) throws Exception
    {
    }
}
