package com.lanbelor.ehr.base.plugin.atna;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.atna.data.ATPatRq;
import com.lanbelor.ehr.base.plugin.reporting.data.ReportRsp;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * The interface to be implemented by your plugin.
 * It should contain accessors to get the handlers for access to your plug-in
 */
public interface ATNAPluginAccess extends EhrBasePluginAccess
{
    /**
     * Returns the audit trail report for the patient given in the request. Failures surface as
     * EhrException.
     */
    public ReportRsp queryTrailsOfPatient(ATPatRq rq) throws EhrException;
}
