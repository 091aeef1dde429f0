/*
 * Factory the plugin framework uses to build an ATNAEhrBasePlugin for a session and to register
 * the two report filter classes with the code-object class model.
 */
package com.lanbelor.ehr.base.plugin.atna;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.plugin.atna.cfg.ATReportFilter;
import com.lanbelor.ehr.base.plugin.atna.cfg.ATReportFilterArg;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

public class ATNAPluginCreator extends EhrBasePluginCreator
{
    public static final String PLUGIN_NAME = "ATNAPlugin";
    
    @Override
    protected ATNAEhrBasePlugin createPlugin(EhrSessionBase ehr) throws EhrException, Exception
    {
        return new ATNAEhrBasePlugin(ehr);
    }

    /**
     * Registers each class under its simple name in the shared COBClassModel singleton; any
     * failure is only printed, so startup carries on without the definitions.
     */
    public void initCOB()
    {
        try
        {
            	COBClassModel.instance().addClassDef(ATReportFilter.class.getSimpleName(),ATReportFilter.class, "ATReportFilter");
            	COBClassModel.instance().addClassDef(ATReportFilterArg.class.getSimpleName(),ATReportFilterArg.class, "ATReportFilterArg");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
