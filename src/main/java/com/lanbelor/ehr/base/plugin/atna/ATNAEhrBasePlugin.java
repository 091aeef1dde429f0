/*
 * Plugs the ATNA audit-trail feature into an EHR session: the constructor builds the plugin with a
 * fresh ATNAPluginCfg and registers ATNAServletExecuter with the session, and queryTrailsOfPatient
 * hands patient trail requests to the AuditTrailHandler looked up by name.
 */
package com.lanbelor.ehr.base.plugin.atna;

import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.atna.data.ATPatRq;
import com.lanbelor.ehr.base.plugin.atna.handler.AuditTrailHandler;
import com.lanbelor.ehr.base.plugin.reporting.data.ReportRsp;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

final class ATNAEhrBasePlugin extends EhrBasePlugin<ATNAPluginCfg> 
                                implements ATNAPluginAccess
{
    ATNAEhrBasePlugin(EhrSessionBase ehr) throws Exception
    {
        super(new ATNAPluginCfg(), ehr);

        // Add servlet ACTION -> e.g. in Loader.do?Act=actionName ("actionName" hereby serves as key to call the action)
        ehr.addServletExecuter(ATNAServletExecuter.ACTION, new ATNAServletExecuter());
    }
    
    public String getPluginName()
    {
        return ATNAPluginCreator.PLUGIN_NAME;
    }

    public String getPluginVendor()
    {
        return "Tiani Spirit GmbH.";
    }

    public String getPluginVersion()
    {
        return "1.0";
    }

    @Override
    public ReportRsp queryTrailsOfPatient(ATPatRq rq) throws EhrException
    {
        // Passes null as the second argument to execBase and returns the handler executor's report
        // unchanged.
        return _getAuditTrailHandler().getTrailsOfPatientExec().execBase(rq, null);
    }

    private AuditTrailHandler _getAuditTrailHandler() throws EhrException
    {
        // The cast assumes the handler registered under HANDLER_NAME is an AuditTrailHandler; a
        // handler of another type raises ClassCastException here.
        return (AuditTrailHandler) getHandler(AuditTrailHandler.HANDLER_NAME);
    }
}
