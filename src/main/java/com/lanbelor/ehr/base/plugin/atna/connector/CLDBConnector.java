/*
 * Fetches a patient's CONTENT-level log events within a date range and turns them into an XML
 * document. The constructor builds a filter whose fetch element targets log events.
 * getContentLogOfPatient_Dto then adds, in turn, an inclusive time window, a group matching any of
 * the patient's ids and a level group, all ANDed on that element, and runs the query. _query keeps
 * the time-sorted result in _resultDtos, which _parseContentLogs later hands to a
 * LogEventDocumentCreator together with the date range. The static block registers the DTO
 * factories and loads configuration once, when the class loads.
 */
package com.lanbelor.ehr.base.plugin.atna.connector;

import com.lanbelor.ehr.base.plugin.atna.worker.DocumentCreator;
import com.lanbelor.ehr.base.plugin.atna.worker.LogEventDocumentCreator;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.generalpurpose.utils.time.DateRange;
import com.lanbelor.xml.writer.XmlSerializer;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.cfg.ConfigProps;
import com.melvitro.cldto.base.DtoSorter;
import com.melvitro.cldto.base.creator.DtoGroupCreatorFacCl;
import com.melvitro.cldtoehr.creator.DtoCreatorFacClEHR;
import com.melvitro.cldtoehr.pat.EhrDomainClientDto;
import com.melvitro.cldtoehr.pat.EhrPIDClientDto;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;
import com.melvitro.cldtoehr.shared.DtoInfoFacEHR;
import com.melvitro.dto.base.DtoGroupUtil;
import com.melvitro.dto.base.connect.DtoConnect;
import com.melvitro.dto.base.connect.DtoSqlFetcher;
import com.melvitro.dto.creator.DtoCreatorFacLOG;
import com.melvitro.dto.filter.Filter;
import com.melvitro.dto.filter.FilterElement;
import com.melvitro.dto.filter.FilterGroup;
import com.melvitro.dto.filter.FilterValue;
import com.melvitro.dto.log.LogEventDto;
import com.melvitro.dto.log.LogEventDtoHandle;
import com.melvitro.log.base.Action;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.logging.Level;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class CLDBConnector
{
	private static final Logger logger = Logger.getLogger(CLDBConnector.class.getName());

	/**
	 * Transaction that receives all progress and SQL logging of this connector.
	 */
	private Transaction _t = null;
	private DateRange _dr = null;
	
	/**
	 * Replaced by a new Filter in _init, so each connector starts from an empty filter.
	 */
	private Filter _filter = new Filter();

	private LogEventDtoHandle _handleLogEvent = new LogEventDtoHandle();
	/**
	 * Fetch element for log events; every filter group added later hangs on it, and the groups are
	 * ANDed with each other.
	 */
	private FilterElement _feLogEvent = null;

	/**
	 * Holds the last query result; _query sets it and _parseContentLogs reads it.
	 */
	private ArrayList<LogEventDto> _resultDtos = null;

	/**
	 * Runs once at class load; any failure is only printed as a stack trace and class loading goes
	 * on.
	 */
	static
	{
		try
		{
			DtoGroupUtil.init(new DtoCreatorFacLOG());
			
			DtoInfoFacEHR.getInstance(); // registering this one here!
			
			ConfigProps.init();
			
			DtoGroupCreatorFacCl.registerDtoGroupCreatorFac(new DtoCreatorFacClEHR());
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public CLDBConnector(Transaction t, DateRange dr)
	{
		_t = t;
		_dr = dr;
		_init();
	}

	/**
	 * Creates the fetch element for the log event handle; it must run before any _addFilter
	 * method, since they all add to _feLogEvent.
	 */
	private void _init()
	{
		_filter = new Filter();

		_feLogEvent = _filter.createFetchResultAndRelation(_handleLogEvent);
	}

	/**
	 * The Dto call must come first because _parseContentLogs reads the _resultDtos it leaves
	 * behind; the patient is then added as a query argument after the date range.
	 */
	public Document getContentLogOfPatient_Xml(EhrPatientClientDto pat) throws Exception
	{
		getContentLogOfPatient_Dto(pat);

		DocumentCreator dc = _parseContentLogs();

		dc.addQueryArg(pat);

		return dc.getDocument();
	}

	/**
	 * Each call adds its groups to the same fetch element, and the handler builds a new connector
	 * for each request. Throws EhrException when the patient has no ids.
	 */
	public ArrayList<LogEventDto> getContentLogOfPatient_Dto(EhrPatientClientDto pat) throws Exception
	{
		_addFilterDateRange();

		_addFilterPatient(pat);

		_addFilterLevel();

		// execute query
		return _query();
	}

	private void _addFilterDateRange()
	{
		_t.addInfo("CLDBConnector._addFilterDateRange: setting daterange (" + _dr
				+ ") as filterArg");
		// Both bounds are inclusive, so an event stamped exactly at the end of the range still
		// matches.
		FilterValue fvFrom = new FilterValue(LogEventDto.Time,
				">=", _dr.getFrom().getTime());
		FilterValue fvTo = new FilterValue(LogEventDto.Time,
				"<=", _dr.getTo().getTime());

		// One AND group holds from AND to; it is ANDed with the patient and level groups added
		// later.
		FilterGroup fgTrail = _feLogEvent.createANDFilterGroup(fvFrom);
		fgTrail.setANDValue(fvTo);
	}

	private DocumentCreator _parseContentLogs() throws ParserConfigurationException, SAXException,
			IOException
	{
		LogEventDocumentCreator dc = new LogEventDocumentCreator();
		dc.addQueryArg(_dr);

		dc.addLogEvents(_resultDtos);

		return dc;
	}

	private ArrayList<LogEventDto> _query() throws Exception
	{
		// Marks all log event fields to be returned before the SQL is built, so the logged SQL
		// matches the query that runs.
		_handleLogEvent.addAllToTmpReturnFields();

		_t.addFine("CLDBConnector._query:  SQL= " + _filter.createSQLString());

		DtoConnect connect = new DtoConnect();
		try
		{
			connect.create(1);

			// fetch all dto's
			long start = System.currentTimeMillis();
			_resultDtos = new DtoSqlFetcher(connect, _filter).all();
			_t.addInfo("CLDBConnector._query: DtoSqlFetcher found " + _resultDtos.size()
					+ " Dto's in " + (System.currentTimeMillis() - start) + " millisec.");

			// sort result according to date
			_sortDtos(_resultDtos);

			return _resultDtos;
		}
		finally
		{
			// Runs even when fetching fails, so the connection is released and the temporary
			// return fields do not carry over into a later query.
			connect.remove();

			_handleLogEvent.clearTmpReturnFields();
		}
	}

	/**
	 * Sorts the given list in place by the Time field; _query returns this same list.
	 */
	private void _sortDtos(ArrayList<LogEventDto> dtos)
	{
		DtoSorter sorter = new DtoSorter(LogEventDto.Time, true);
		Collections.sort(dtos, sorter);
	}

	// ---------------------------------------------------------------------------------------
	// FILTER-ARGS !!
	// ---------------------------------------------------------------------------------------

	private void _addFilterPatient(EhrPatientClientDto pat) throws EhrException
	{
		FilterGroup fgWID = null; // group pids or-logical!

		ArrayList<EhrPIDClientDto> pids = pat.getPid(); // add for all
														// PatientId's found in
														// PixQuery
		_t.addInfo("CLDBConnector._addFilterPatient: got " + pids.size() + " PatientId's");
		// Without an id no patient group could narrow the query to this patient.
		if (pids.isEmpty())
			throw new EhrException(EhrExceptionCode.ATNA, "no PID for patient found --> can't query content logs");

		Iterator<EhrPIDClientDto> it = pids.iterator();
		while (it.hasNext())
		{
			EhrPIDClientDto pid = it.next();
			if(_t.shouldLog(Level.FINEST))
				_t.addFinest("CLDBConnector._addFilterPatient: PID= " + pid.toString());

			// patient id stored as "IDNUMBER^^^&DOMAIN&TYPE"!
			// -> we can't reuse the filterargs, on every query we use a new
			// filter obviously!
			String dom = pid.getDomain().getAuthUniversalID();
			_t.addInfo("CLDBConnector._addFilterPatient: PID-Domain= " + dom);

			// The whole id with its domain must match, so no other patient's id matches.
			String patId = pid.toString();
			_t.addInfo("CLDBConnector._addFilterPatient: will use this id for query: patId= "
					+ patId);

			FilterValue fv = new FilterValue(LogEventDto.PatientID,
					"=", patId);
			// The first id opens the AND group and each further id is ORed into it, so ids P1, P2,
			// P3 give (P1 OR P2 OR P3), still ANDed with time and level.
			if (fgWID == null) // create FG on first pid
				fgWID = _feLogEvent.createANDFilterGroup(fv); // prepare
																// filterandgroup
																// for query on
																// UniversalID!
			else
				fgWID.setORValue(fv);
		}
	}

	/**
	 * Keeps only events whose Level equals CONTENT, in an AND group of their own.
	 */
	private void _addFilterLevel()
	{
		_t.addInfo("CLDBConnector._addFilterLevel: setting Level='CONTENT' as filterArg");
		FilterValue fvLevel = new FilterValue(LogEventDto.Level,
				"=", "CONTENT");

		_feLogEvent.createANDFilterGroup(fvLevel);
	}

	/**
	 * Manual run that builds a patient with one id in an ISO domain, queries a DateRange of 100
	 * days back and writes the XML to a file; the transaction is stopped even if the query fails.
	 */
	public static void main(String[] args) throws Exception
	{
		Transaction t = new Transaction(new Action("CLDBCnnector.MAIN"), "test", "TESTDEVICE");
		try
		{
			DateRange dr = new DateRange(100);
			CLDBConnector conn = new CLDBConnector(t, dr);

			EhrPatientClientDto pat = new EhrPatientClientDto();

			EhrPIDClientDto pid = new EhrPIDClientDto();
			EhrDomainClientDto dom = new EhrDomainClientDto();
			pid.setDomain(dom);
			pat.addPid(pid);

			pat.setBirthdate("19750726061500");

			pid.setPatientID("A.13177213433151");
			dom.setAuthUniversalID("1.2.3.4.5.1.1000.990.1");
			dom.setAuthUniversalIDType("ISO");

			Document xml = conn.getContentLogOfPatient_Xml(pat);
			new XmlSerializer().serialize(xml, new File(
					"/Users/someuser/Documents/dev/workspace_eclipse/ValnoDex/src/templates/CL_OF_PAT.xml"));
		}
		finally
		{
			t.stop();
		}

	}

}
