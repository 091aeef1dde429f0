/*
 * Builds and runs a database query for audit trails and turns the results into an XML document.
 * The constructor fixes a date range, an ATReportFilter and a log transaction, and sets up one
 * shared Filter with elements for trails, their joined participants and audit objects. Each public
 * method adds conditions to that filter in order (date range, then the filter's arguments, then,
 * in the patient variant, the patient ids), fetches and sorts the trails into _resultDtos, and
 * AuditTrailDocumentCreator renders them together with the query arguments. Conditions stay in the
 * filter, so a second query on the same instance also carries those of the first.
 */
package com.lanbelor.ehr.base.plugin.atna.connector;

import com.lanbelor.ehr.base.plugin.atna.cfg.ATReportFilter;
import com.lanbelor.ehr.base.plugin.atna.cfg.ATReportFilterArg;
import com.lanbelor.ehr.base.plugin.atna.worker.AuditTrailDocumentCreator;
import com.lanbelor.ehr.base.plugin.atna.worker.DocumentCreator;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.generalpurpose.utils.time.DateRange;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.cldto.base.DtoSorter;
import com.melvitro.cldtoehr.pat.EhrPIDClientDto;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;
import com.melvitro.dto.base.connect.DtoConnect;
import com.melvitro.dto.base.connect.DtoSqlFetcher;
import com.melvitro.dto.filter.Filter;
import com.melvitro.dto.filter.FilterElement;
import com.melvitro.dto.filter.FilterGroup;
import com.melvitro.dto.filter.FilterValue;
import com.melvitro.dto.log.AuditObjectDto;
import com.melvitro.dto.log.AuditObjectDtoHandle;
import com.melvitro.dto.log.AuditParticipantDtoHandle;
import com.melvitro.dto.log.AuditTrailDto;
import com.melvitro.dto.log.AuditTrailDtoHandle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class ATDBConnector
{
    
	/**
	 * Dto names accepted as the prefix of a filter argument's code; any other prefix is skipped
	 * with a warning.
	 */
	private static final String DTO_AUDITTRAIL = "AuditTrailDto";
    private static final String DTO_AUDITPART = "AuditParticipantDto";
    private static final String DTO_AUDITOBJECT = "AuditObjectDto";
    
	private Filter _filter = new Filter();
    private AuditTrailDtoHandle _handleAudit = new AuditTrailDtoHandle();
    private AuditParticipantDtoHandle _handlePart = new AuditParticipantDtoHandle();
    private AuditObjectDtoHandle _handleObject = new AuditObjectDtoHandle();
    
    private FilterElement _feTrail = null;
    private FilterElement _fePart = null;
    private FilterElement _feObject = null;
        
    private DateRange _dr = null;
    private Transaction _t= null;
    /**
     * Set by _query and read by _parseAuditTrails, so a document can only be built after a query
     * has run.
     */
    private ArrayList<AuditTrailDto> _resultDtos = null;

    private ATReportFilter _rf = null;
    
    /**
     * Maps the code of each accepted filter argument to its raw value string; it is passed to the
     * document even when the value is empty.
     */
    private HashMap<String, String> _mapAddQArgs = new HashMap<>(); 
    
    public ATDBConnector(DateRange dr, ATReportFilter rf,  Transaction t)
    {
        _dr = dr;
        _rf = rf;
        _t = t;
        
        _init();
    }
    
    
     /**
      * The participant element is joined to the trail element, while the object element is created
      * with the same call as the trail element rather than as a join.
      */
     private void _init()
    {
        _filter = new Filter();
        
        _feTrail = _filter.createFetchResultAndRelation(_handleAudit);
        _fePart = _filter.createFetchResultAndRelationJoin(_feTrail, _handlePart);
        
        _feObject = _filter.createFetchResultAndRelation(_handleObject);
    }
    
	public Document getAuditTrailsOfPatient_Xml(EhrPatientClientDto pat) throws Exception
    {
      	// The returned list is not used here; _parseAuditTrails reads the results from
      	// _resultDtos.
      	getAuditTrailsOfPatient_Dto(pat);
        DocumentCreator dc = _parseAuditTrails();
        // The patient is added as a query argument only in this variant; getAuditTrails_Xml
        // records only the range and the filter arguments.
        dc.addQueryArg(pat);
        return dc.getDocument();
    }
    
    private ArrayList<AuditTrailDto> getAuditTrailsOfPatient_Dto(EhrPatientClientDto pat) throws Exception
    {
        // _addFilterPatient throws before any database access when the patient has no id, but by
        // then the date-range and argument groups are already in the filter.
        _addFilterDateRange();
        _addFilterAdditionalQArgs();
        _addFilterPatient(pat);
       
        return _query();
    }
    
    public Document getAuditTrails_Xml() throws Exception
    {
    	getAuditTrails_Dto();
        DocumentCreator dc = _parseAuditTrails();
        
        return dc.getDocument();
    }
    
	public ArrayList<AuditTrailDto> getAuditTrails_Dto() throws Exception
    {
        _addFilterDateRange();
        _addFilterAdditionalQArgs();
       
        return _query();
    }

	/**
	 * Builds nothing from the database itself: it feeds the date range, the argument map and the
	 * sorted trails to a new AuditTrailDocumentCreator.
	 */
	private DocumentCreator _parseAuditTrails() throws ParserConfigurationException, SAXException, IOException
    {
		AuditTrailDocumentCreator dc = new AuditTrailDocumentCreator();
        dc.addQueryArg(_dr);
        dc.addQueryArg(_mapAddQArgs);
        dc.addAuditTrails(_resultDtos);
        return dc;
    }

	private void _addFilterPatient(EhrPatientClientDto pat) throws EhrException
	{
		FilterGroup fgObject = null;
    	// Every pid must have a domain.
    	ArrayList<EhrPIDClientDto> pids = pat.getPid();
    	_t.addInfo("ATDBConnector._addFilterPatient: got "+pids.size()+" PatientId's");
    	// Without an id no patient group could restrict the query to this patient.
    	if (pids.isEmpty())
    		throw new EhrException(EhrExceptionCode.ATNA, "no PID for patient found --> can't query trails");
    	
    	for (Iterator<EhrPIDClientDto> it = pids.iterator(); it.hasNext();)
    	{
			EhrPIDClientDto pid = it.next();
			if(_t.shouldLog(Level.FINEST))
			{
				_t.addFinest("ATDBConnector._addFilterPatient: PID= "+pid.toString());
			}
			
			// Only logged; a PID whose getDomain() returns null throws NullPointerException here.
			String dom =  pid.getDomain().getAuthUniversalID();
			_t.addInfo("ATDBConnector._addFilterPatient: PID-Domain= "+dom);
			
			// The whole id with its domain ("id^^^&domain&type") must match, so no other
			// patient's id matches.
			String patId = pid.toString();
			_t.addInfo("ATDBConnector._addFilterPatient: will use this id for query: patId= "+patId);
			
			// Field 1 of the audit object is matched exactly.
			FilterValue fv = new FilterValue(AuditObjectDto.ObjectID, "=",  patId);
	    
		    // the patient ids are OR-combined in one AND-group
		    if(fgObject == null)
		    {
		    	// The first id opens the AND group on the object element and each later id is
		    	// added as an OR value, so two ids A and B give ObjectID = A OR ObjectID = B.
		    	fgObject = _feObject.createANDFilterGroup(fv);
		    }
		    else
		    {
		    	fgObject.setORValue(fv);
		    }
		}
	}

	/**
	 * From and to are both inclusive on EventDateTime and are joined as one AND group on the trail
	 * element; _dr and both its ends must be non-null.
	 */
	private void _addFilterDateRange()
    {
        _t.addInfo("ATDBConnector._addFilterDateRange: setting daterange ("+_dr+") as filterArg");
        
        FilterValue fvFrom = new FilterValue(AuditTrailDto.EventDateTime, ">=",  _dr.getFrom().getTime());
        FilterValue fvTo   = new FilterValue(AuditTrailDto.EventDateTime, "<=",  _dr.getTo().getTime());
        
        FilterGroup fgTrail = _feTrail.createANDFilterGroup(fvFrom);
        fgTrail.setANDValue(fvTo);
        
    }
    /**
     * add filter for additional query arguments, defined by the ATReportFilter config object
     * this connector was made with
     */
    private void _addFilterAdditionalQArgs()
    {
        Iterator<ATReportFilterArg> args = _rf.getArguments().iterator();
        
        while (args.hasNext())
        {
            ATReportFilterArg arg = args.next();
            
            String code = arg.getCode(); // e.g. AuditTrailDto.<field>
            String fieldValues = arg.getValue(); // comma separated values, each may start with an operator or use '*'
            
            String dto;
            String field;
            
            try
            {
            	// A code without a dot makes dto_field[1] throw, and a null code throws at split;
            	// both end in the warning below.
            	String[] dto_field = arg.getCode().split("\\.");
            	dto = dto_field[0];
            	field = dto_field[1];
            }
            catch (Exception e)
            {
                _t.addWarn("ATDBConnector._setFilterAdditionalQArgs: invalid filterArg ("+code+") -> ignored");
                continue;
            }
            
            // Splitting an empty string yields one empty element, which the length check below
            // treats as nothing to filter; a null value is not caught and fails here.
            String[] fieldValuesArray = fieldValues.split(",");
            
            FilterElement fe = null;
            int fieldIndex = -1;
            try
            {
	            // The prefix picks both the handle that resolves the field name to its index and
	            // the filter element the condition attaches to.
	            if(DTO_AUDITTRAIL.equals(dto))
	            {
	    	  		fieldIndex = _handleAudit.getFieldDefIndex(field);
	            	fe=_feTrail;
	            }
	            else if(DTO_AUDITPART.equals(dto))
	            {
	            	fieldIndex = _handlePart.getFieldDefIndex(field);
	            	fe=_fePart;
	            }
	            else if(DTO_AUDITOBJECT.equals(dto))
	            {
	            	fieldIndex = _handleObject.getFieldDefIndex(field);
	            	fe=_feObject;
	            }
	            else
	            {
	                _t.addWarn("ATDBConnector._setFilterAdditionalQArgs: unknown Dto ("+dto+") -> ignored");
	                continue;
	            }
            }
            catch (Exception ignore)
            {
                _t.addWarn("ATDBConnector._setFilterAdditionalQArgs: unknown Dto.Field ("+dto+"."+field+") -> ignored");
                continue;
            }
            
            // Recorded before the emptiness check, so arguments with no usable values still appear
            // among the document's query arguments.
            _mapAddQArgs.put(code, fieldValues);
            
            //now set filter for field, according to fieldValues
            if (fieldValuesArray.length > 0 && fieldValuesArray[0].trim().length() > 0)
            {
                _t.addFine("ATDBConnector._setFilterAdditionalQArgs: adding AND-FilterGroup for "+dto+"."+field+" ("+fieldIndex+") with OR-Values= "+fieldValues);
                
                FilterGroup fgx = null;
                for (int i=0; i < fieldValuesArray.length; i++)
                {
                    String value = fieldValuesArray[i].trim();
                    
                    // Empty parts after the first, as in "5,,6", are skipped; value is never null
                    // here because split yields no null elements.
                    if (value == null || value.length() == 0)
                        continue;
                    
                    // Example: ">=2020" gives operator ">=" and value "2020"; "*abc*" gives "like"
                    // and "abc"; "abc" gives "=" and stays "abc".
                    String operator = _getOperatorForValue(value);
                    value = _removeOperator(value);
                    
                    FilterValue fv = new FilterValue(fieldIndex, operator,  value);
                    
                    if (fgx == null)
                    {
                    	// Values of one argument are OR-combined inside a single AND group, so
                    	// separate arguments must all match.
                    	fgx = fe.createANDFilterGroup(fv);
                    }
                    else
                    {
                        fgx.setORValue(fv);
                    }
                }
            }
            else
            {
                _t.addFine("ATDBConnector._setFilterAdditionalQArgs: nothing to filter ("+code+" with values: "+fieldValues+") -> ignored");
            }
        }
        
    }

    /**
     * Two-character operators are tested before ">" and "<", otherwise ">=5" would be read as ">"
     * with value "=5". Wildcards come last: "*" at both ends gives like, only at the start likeS,
     * only at the end likeE, and a value with no prefix or wildcard gets "=".
     */
    private String _getOperatorForValue(String value)
    {
        String op = "=";
        if (value.startsWith(">="))
            op = ">=";
        else if (value.startsWith("<="))
            op = "<=";
        else if (value.startsWith(">"))
            op = ">";
        else if (value.startsWith("<"))
            op = "<";
        else if (value.startsWith("!="))
            op = "!=";
        else if (value.startsWith("*") && value.endsWith("*"))
            op = "like";
        else if (value.startsWith("*"))
            op = "likeS";
        else if (value.endsWith("*"))
            op = "likeE";
        
        return op;
    }
    
    // strips wildcards and operator characters from the value
    private String _removeOperator(String value)
    {
        // Each character is removed wherever it occurs, not only as a prefix: "!= a*b" becomes
        // "ab".
        String trimmed = value.replaceAll("\\*", "").trim();
        trimmed = trimmed.replaceAll(">", "").trim();
        trimmed = trimmed.replaceAll("<", "").trim();
        trimmed = trimmed.replaceAll("=", "").trim();
        trimmed = trimmed.replaceAll("!", "").trim();
        return trimmed;
    }

 
    private ArrayList<AuditTrailDto> _query() throws Exception
    {
        // Marks all trail fields as returned for this fetch; the finally block clears them again
        // even if the fetch fails.
        _handleAudit.addAllToTmpReturnFields();

        _t.addFine("ATDBConnector._query:  SQL= "+_filter.createSQLString());

        
        DtoConnect connect = new DtoConnect();
        try
        {
            // The connection is released in the finally block whether or not the fetch or the sort
            // succeeds.
            connect.create(1);
            
            long start = System.currentTimeMillis();
            // All rows matching the accumulated filter are fetched at once, and the list replaces
            // any earlier _resultDtos.
            _resultDtos = new DtoSqlFetcher(connect, _filter).all();
            _t.addInfo("ATDBConnector._query: DtoSqlFetcher found "+_resultDtos.size()+" Dto's in "+(System.currentTimeMillis() - start)+" millisec.");
        
            //sort the result dtos
            _sortDtos(_resultDtos);
            
        }
        finally
        {
            connect.remove();
            _handleAudit.clearTmpReturnFields();
        }
        
        return _resultDtos;
        
    }
    
	private void _sortDtos(ArrayList<AuditTrailDto> dtos)
	{
		// Sorts by EventDateTime with the sorter's flag set to true; Collections.sort is stable,
		// so trails with equal times keep their fetch order.
		DtoSorter sorter = new DtoSorter(AuditTrailDto.EventDateTime, true);
		Collections.sort(dtos, sorter);
	    
	}
    
}
