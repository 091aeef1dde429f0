/*
 * Plugin handler that answers a patient's audit trail request with a generated report. Its one
 * executor, registered under AuditTrailsOfPatient, first asks the PIX consumer plugin for all ids
 * of the patient and overwrites the patient's ids with them. It then works out a date range from
 * the request or the configuration. Depending on a configuration flag, it builds the XML from
 * content logs or from audit trail records, logs it at finest level, and passes it to the
 * reporting plugin with the configured template and format. Each stage is timed as a child timer
 * of the transaction.
 */
package com.lanbelor.ehr.base.plugin.atna.handler;

import com.lanbelor.configuration.exception.ConfigurationException;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.atna.ATNAPluginCfg;
import com.lanbelor.ehr.base.plugin.atna.cfg.ATReportFilter;
import com.lanbelor.ehr.base.plugin.atna.connector.ATDBConnector;
import com.lanbelor.ehr.base.plugin.atna.connector.CLDBConnector;
import com.lanbelor.ehr.base.plugin.atna.data.ATBaseRq;
import com.lanbelor.ehr.base.plugin.atna.data.ATPatRq;
import com.lanbelor.ehr.base.plugin.pixCons.PixConsPluginAccess;
import com.lanbelor.ehr.base.plugin.reporting.ReportingPluginAccess;
import com.lanbelor.ehr.base.plugin.reporting.data.ReportFormat;
import com.lanbelor.ehr.base.plugin.reporting.data.ReportRsp;
import com.lanbelor.ehr.base.plugin.reporting.data.ReportXmlCreateRq;
import com.lanbelor.ehr.base.tool.EhrBaseCodeSystemTool;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.ehr.shared.transfer.pixpat.EhrPatIdReq;
import com.lanbelor.generalpurpose.utils.time.DateRange;
import com.lanbelor.license.values.Component;
import com.lanbelor.xml.writer.XmlSerializer;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.archive.log.transaction.TransactionTimer;
import com.melvitro.cldtoehr.pat.EhrPIDClientDto;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.w3c.dom.Document;

public class AuditTrailHandler extends EhrBasePluginHandler<ATNAPluginCfg> 
{
	public static final String HANDLER_NAME				  = "AuditTrailHandler";

	public static final String QUERY_TRAILS_PATIENT = "AuditTrailsOfPatient";

	@Override
	protected String getHandlerName()
	{
		return HANDLER_NAME;
	}

	@Override
	protected Component getLicenseProfile()
	{
		return Component.ATNA;
	}
	
	/**
	 * Anonymous executor that binds the AuditTrailsOfPatient query name to _trailsOfPatient;
	 * callers get it through getTrailsOfPatientExec.
	 */
	private SHandlerExecRspRq<ReportRsp,ATPatRq> _trailsOfPatExec = new SHandlerExecRspRq<ReportRsp,ATPatRq>(this,QUERY_TRAILS_PATIENT)
	{
		protected ReportRsp exec(ATPatRq rq, Transaction t) throws Exception
		{
			return _trailsOfPatient(rq,t);
		}
	};
	public SHandlerExecRspRq<ReportRsp,ATPatRq> getTrailsOfPatientExec()
	{
		return _trailsOfPatExec;
	}
	private ReportRsp _trailsOfPatient(ATPatRq rq, Transaction t) throws Exception
	{
		// 0. DO PIX QUERY to "normalize" patient
		t.addInfo("AuditTrailHandler._trailsOfPatient: performing pixQuery to get all PID of Patient");
		TransactionTimer tt = t.addTimerChild("queryPix");
		
		EhrPatientClientDto pat = rq.getPatient();
		// Queries the PIX consumer plugin with the ids the request already carries; a null or
		// empty answer aborts the request with EhrException.
		EhrPatIdReq pixRq = new EhrPatIdReq(pat.getPid());
		ArrayList<EhrPIDClientDto> result = ((PixConsPluginAccess) getSession().getPluginAccess("PixConsPlugin"))
				.queryPatientIds(pixRq).getResponseData();
		if(result == null || result.size()==0)
			throw new EhrException(EhrExceptionCode.ATNA, "no PID for patient found --> can't query trails");
		// Overwrites the request's patient ids, so the connectors below filter on every id known
		// for this patient.
		pat.setPid(result);
		tt.stopTimer();

		// 1.a. create daterange
		DateRange dr = _getDateRange(rq,t);
		
		// 1.b. query from Logs or  auditorm
		TransactionTimer tt2 = t.addTimerChild("queryTrails/Logs");
		boolean useContLogs = getCfg().getBooleanValueFor(ATNAPluginCfg.BOOL_useContLogs);
		t.addInfo("AuditTrailHandler._trailsOfPatient: useContLogs= " + useContLogs);
		Document xml = null;
		String fName = null;
		// The file name passed to the report tells the two sources apart: CL_OF_PAT for content
		// logs, AT_OF_PAT for audit trails.
		if(useContLogs)
		{
			CLDBConnector dbCon = new CLDBConnector(t, dr);
			xml = dbCon.getContentLogOfPatient_Xml(pat);
			fName = "CL_OF_PAT";
		}
		else
		{
			// findUniqueObj supplies the single ATReportFilter that the audit trail connector
			// applies.
			ATReportFilter filter = EhrBaseCodeSystemTool.findUniqueObj(ATReportFilter.class);
			ATDBConnector dbCon = new ATDBConnector(dr,filter,t);
			xml = dbCon.getAuditTrailsOfPatient_Xml(pat);
			fName = "AT_OF_PAT";
		}
		
		_logXml(xml, t);
		tt2.stopTimer();
		
		// 2. create report
		TransactionTimer tt3 = t.addTimerChild("createReport");
		String templ = getCfg().getStringValueFor(ATNAPluginCfg.STR_patientReportTemplate);
		// Enum valueOf throws IllegalArgumentException if the configured text names no
		// ReportFormat constant.
		ReportFormat format = ReportFormat.valueOf(getCfg().getStringValueFor(ATNAPluginCfg.STR_patientReportExportFormat));
		ReportRsp repRsp = _createReport(xml,templ,format,fName,t);
		tt3.stopTimer();
		
		return repRsp;
	}

	/**
	 * The request's dates are used only when both are set; with one or none, the configuration
	 * chooses between a fixed from-to range and a count of days into the past.
	 */
	private DateRange _getDateRange(ATBaseRq rq, Transaction t) throws ConfigurationException
	{
		DateRange dr = null;
		if (rq.getDateFrom() != null && rq.getDateTo() != null)
		{
			dr = new DateRange(rq.getDateFrom(), rq.getDateTo(), DateRange.WHOLE_DAYS);
		}
		else
		{
			t.addInfo("AuditTrailHandler._getDateRange: no DateRange given -> using from Cfg!");
			boolean useRange = getCfg().getBooleanValueFor(ATNAPluginCfg.BOOL_useRange);
			t.addInfo("AuditTrailHandler._getDateRange: useRange= " + useRange);
			if (useRange)
			{
				Calendar[] fromTo = getCfg().getDateRangeValueFor(
						ATNAPluginCfg.DATERANGE_reportExportRange);
				// Index 0 is the start and index 1 the end of the configured range.
				dr = new DateRange(fromTo[0], fromTo[1], DateRange.WHOLE_DAYS);
			}
			else
			{
				int daysToThePast = getCfg().getIntValueFor(ATNAPluginCfg.INT_reportExportDays);
				dr = new DateRange(daysToThePast);
			}
		}

		t.addInfo("AuditTrailHandler._getDateRange: dateRange= " + dr.toString());

		return dr;
	}

	private ReportRsp _createReport(Document xml, String templ, ReportFormat format, String fName, Transaction t)
			throws EhrException
	{
		ReportingPluginAccess reportPlug = (ReportingPluginAccess) getSession()
				.getPluginAccess("ReportingPlugin");

		ReportXmlCreateRq repRq = new ReportXmlCreateRq();

		repRq.setDocument(xml);
		repRq.setTemplate(templ);
		repRq.setFormat(format);
		repRq.setFileName(fName);

		return reportPlug.createXmlReport(repRq,t);
	}

	/**
	 * Serializes only when finest logging is on, so normal runs skip the cost; the bytes are
	 * decoded with the platform default charset.
	 */
	private void _logXml(Document xml, Transaction t) throws IOException
	{
		if (t.shouldLogFinest())
		{
			XmlSerializer seri = new XmlSerializer();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			seri.serialize(xml, out);
			t.addFinest("AuditTrailHandler._logXml: xml= \n" + new String(out.toByteArray()));
			out.close();
		}
	}

}
