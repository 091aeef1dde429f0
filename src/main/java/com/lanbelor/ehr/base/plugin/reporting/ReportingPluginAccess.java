package com.lanbelor.ehr.base.plugin.reporting;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.reporting.data.ReportRsp;
import com.lanbelor.ehr.base.plugin.reporting.data.ReportXmlCreateRq;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.melvitro.archive.log.transaction.Transaction;

/**
 * Access to the reporting plugin ("ReportingPlugin"): renders an XML document with a template into
 * a report of the requested format.
 */
public interface ReportingPluginAccess extends EhrBasePluginAccess
{
	public ReportRsp createXmlReport(ReportXmlCreateRq rq, Transaction t) throws EhrException;
}
