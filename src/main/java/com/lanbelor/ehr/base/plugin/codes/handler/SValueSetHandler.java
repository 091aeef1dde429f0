/*
 * Serves scheme-set and code-set lookups. Both executors log the request and delegate to
 * getOneSchemeSet. That method loads a scheme set by key, picks a code iterator from the regex and
 * attribute filter, and copies the matching codes into a new SchemeSetImpl. The value sets and
 * code systems in the copy are copied once and shared between codes. getSchemeSet runs this for
 * every requested definition and key with no result limit. getCodeSet runs it for the first
 * scheme-set entry only, honours maxResults and reports whether the result was cut short. A
 * CodeSystemException thrown by the delegates leaves the executor wrapped in a plain Exception.
 */
package com.lanbelor.ehr.base.plugin.codes.handler;

import com.lanbelor.codesystem.define.CodeSystemDef;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COB;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterAttributesIndexOf;
import com.lanbelor.codesystem.model.COBIteratorFilterGroup;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexOf;
import com.lanbelor.codesystem.model.CSDefinition;
import com.lanbelor.codesystem.model.IteratorCOB;
import com.lanbelor.ehr.base.config.EhrConfigBase;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRsp;
import com.lanbelor.translog.log.obj.STLAction;
import com.lanbelor.valueset.model.access.SchemeSetAccess;
import com.lanbelor.valueset.model.impl.CodeImpl;
import com.lanbelor.valueset.model.impl.CodeSystemImpl;
import com.lanbelor.valueset.model.impl.SchemeSetImpl;
import com.lanbelor.valueset.model.impl.ValueSetImpl;
import com.lanbelor.valueset.model.interfaces.Code;
import com.lanbelor.valueset.model.interfaces.SchemeSet;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;
import com.lanbelor.valueset.model.interfaces.SchemeSetSystem;
import com.lanbelor.valueset.model.interfaces.ValueSet;
import com.melvitro.archive.log.ArchiveLogMessage;
import com.melvitro.archive.log.transaction.Transaction;

import java.util.HashMap;
import java.util.Map;

public class SValueSetHandler extends EhrBasePluginHandler<EhrConfigBase> {

  public static final String HANDLER_NAME = "SValueSetHandler";

  @Override
  protected String getHandlerName() {
    return HANDLER_NAME;
  }
	
  private static final String getSchemeSet = "getSchemeSet";
  private SHandlerExecRspRq<SchemeSetRsp, SchemeSetRq> _getSchemeSet = new SHandlerExecRspRq<SchemeSetRsp, SchemeSetRq>(this, getSchemeSet) {
    @Override
    protected SchemeSetRsp exec(SchemeSetRq rq, Transaction t) throws Exception {
      try {
    	// The console line adds the array length and its last element when the scheme-set array is
    	// non-empty. Otherwise it prints "0".
    	System.out.println("SValueSetHandler.SHandlerExecRspRq.exec SchemeSetRq=" + rq.toString() 
		+ "\nSchemeSetRq.SchemeSetLength=" + ((rq.getSchemeSet() != null && rq.getSchemeSet().length > 0) ? rq.getSchemeSet().length 
		+ " SchemeSetRq.SchemeSet_LastElement=" + rq.getSchemeSet()[rq.getSchemeSet().length -1] : "0"));
      	t.addInfo("SValueSetHandler.SHandlerExecRspRq.exec SchemeSetRq=" + rq.toString());
        return getSchemeSet(rq, t);
      } catch(CodeSystemException e) {
        // Wraps the CodeSystemException so the executor's exec signature only declares Exception.
        throw new Exception(e);
      }
    }
  };
  public SHandlerExecRspRq<SchemeSetRsp, SchemeSetRq> getSchemeSet() {
    return _getSchemeSet;
  }

  private static final String getCodeSet = "getCodeSet";
  private SHandlerExecRspRq<CodeSetRsp, CodeSetRq> _getCodeSet = new SHandlerExecRspRq<CodeSetRsp, CodeSetRq>(this, getCodeSet) {
    @Override
    protected CodeSetRsp exec(CodeSetRq rq, Transaction t) throws Exception {
      try {
    	System.out.println("SValueSetHandler.SHandlerExecRspRq.exec CodeSetRq=" + rq.toString());
      	t.addInfo("SValueSetHandler.SHandlerExecRspRq.exec CodeSetRq=" + rq.toString());
        return getCodeSet(rq, t);
      } catch(CodeSystemException e) {
        throw new Exception(e);
      }
    }
  };
  public SHandlerExecRspRq<CodeSetRsp, CodeSetRq> getCodeSet() {
    return _getCodeSet;
  }

  /**
   * Definitions are resolved first and keys second, and each result is appended to the response in
   * that order. Both use Integer.MAX_VALUE as the limit and no regex or search keys. The request
   * filter is passed as the attribute filter. When both lists are null the response stays empty.
   */
  private SchemeSetRsp getSchemeSet(SchemeSetRq rq, Transaction t) throws Exception, CodeSystemException {
	  SchemeSetRsp rsp = new SchemeSetRsp();
	  if (rq.getSchemeSet() != null) {
          for (SchemeSetDefinition s : rq.getSchemeSet()) {
              rsp.getSchemeSet().add(getOneSchemeSet(rq.getCSDefinition(), s, null, Integer.MAX_VALUE, t.getLog(), rq.getFilter(), null, rq.getLang()).ss);
          }
	  }
	  if (rq.getSchemeSetKeys() != null) {
          for (String schemeSetKey : rq.getSchemeSetKeys()) {
              rsp.getSchemeSet().add(getOneSchemeSet(rq.getCSDefinition(), schemeSetKey, null, Integer.MAX_VALUE, t.getLog(), rq.getFilter(), null, rq.getLang()).ss);
          }
      }
	  return rsp;
  }
  
  private CodeSetRsp  getCodeSet(CodeSetRq rq, Transaction t) throws Exception, CodeSystemException {
	// Only element 0 of the request's scheme-set array is used, so the array must hold at least
	// one entry. The truncation flag from getOneSchemeSet is passed on to the response.
	OneSchemeSetRsp oneSS = getOneSchemeSet(rq.getCSDefinition(), rq.getSchemeSet()[0],  rq.getRegex(), rq.getMaxResults(), t.getLog(), rq.getAttributeFilter(), rq.getKeys(), rq.getLang());
    return new CodeSetRsp(oneSS.ss, oneSS.isTruncated);
  }
	
  /**
   * Pairs the copied scheme set with whether the code iterator still had codes left when copying
   * stopped.
   */
  private class OneSchemeSetRsp { 
	  SchemeSet ss;
	  boolean isTruncated;
	  
	  public OneSchemeSetRsp(SchemeSet ss, boolean isTruncated ) {
		  this.ss = ss;
		  this.isTruncated = isTruncated;
	  }
  }

  private OneSchemeSetRsp getOneSchemeSet(
		  CSDefinition csDef,
		  SchemeSetDefinition ss,
		  String regex,
		  int maxResults,
		  ArchiveLogMessage t,
		  Map<String, String> attributeFilter,
		  String[] keys,
		  String lang)
  throws Exception, CodeSystemException {
	// Uses the definition's toString() as the scheme-set key and otherwise delegates unchanged.
	return getOneSchemeSet(csDef, ss.toString(), regex, maxResults, t, attributeFilter, keys, lang);
  }
  
  private OneSchemeSetRsp getOneSchemeSet(
		  CSDefinition csDef,
		  String schemeSetKey,
		  String regex,
		  int maxResults,
		  ArchiveLogMessage t,
		  Map<String, String> attributeFilter,
		  String[] keys,
		  String lang)
  throws Exception, CodeSystemException {
	  
	 long start = System.currentTimeMillis();
	 // Appends ".<schemeSetKey>" to the STL action while the current action is shorter than 128
	 // characters. For example, an action "getSchemeSet" with key "X" becomes "getSchemeSet.X".
	 // Repeated calls in one transaction keep extending the action until it reaches that length.
	 if (t.stl() != null) {
		 if (((String) t.stl().getAction().value()).length() < 128) {
			 t.stl().reInit(null, null, null, null, new STLAction(((String) t.stl().getAction().value()) + "." + schemeSetKey), null);
		 }
	 }
	 
	// With no language in the request, the language comes from the session user's locale. Any
	// exception on that path falls back to "EN". The value is then upper-cased, so "de" becomes
	// "DE".
	if (lang == null) {
		try {
			lang = getSession().getUsr().getLocale().getLanguage();
			t.fine("use lang '" + lang +"' from portal session");
		} catch (Exception e1) {
			t.warn("getting lang from portal session failed :" + e1.getMessage());
	    	System.err.println("Error getting lang for session :" + e1.getMessage());
			lang = "EN";
		}
	} else {
		t.fine("use lang '" + lang +"' from request and not from portal user session");
	}
	lang = lang.toUpperCase();
	
    t.fine("getOneSchemeSet '" + csDef + "/" + schemeSetKey + "', regex:" + regex + ", lang: " + lang + ", sessionID is :" + getSession().getClass().getName() + " '" + getSession().getSessionId() + "', regex '" + regex + "', attributeFilter :" + attributeFilter);
    SchemeSetAccess access = new SchemeSetAccess(new CodeSystemDef(csDef), lang);
    SchemeSet schemeSet = ((SchemeSetSystem) access.cs()).schemeSetNN(schemeSetKey);
    IteratorCOB<Code> it = null;
    // A regex counts as active when it is non-null, not blank and not "*". The attribute filter
    // counts as active when it is non-empty. Both active gives a group of the attribute filter and
    // the index-of filter. Only the attributes active gives the attribute filter, and only the
    // regex active gives the index-of filter with the search keys. Neither active walks all codes,
    // so for example regex "*" with an empty filter uses iteratorCodes().
    if (regex != null && regex.trim().length() != 0 && !regex.equals("*") || (attributeFilter != null && attributeFilter.size() > 0)) {
        if (attributeFilter != null && attributeFilter.size() != 0) {
        	if (regex != null && regex.trim().length() != 0 && !regex.equals("*")) {
		        t.finest("SValueSetHandler.getOneSchemeSet use COBIteratorFilterIndexOf with regex :" + regex + ", and COBIteratorFilterAttributesIndexOf with attributeFilter :" + attributeFilter);
		        it = schemeSet.iteratorCodesFilter(new COBIteratorFilterGroup(new COBIteratorFilter[] {new COBIteratorFilterAttributesIndexOf(attributeFilter), new COBIteratorFilterIndexOf(regex, keys)}));
		    } else {
		        t.finest("SValueSetHandler.getOneSchemeSet use COBIteratorFilterAttributesIndexOf using attributeFilter :" + attributeFilter);
		        it = schemeSet.iteratorCodesFilter(new COBIteratorFilterAttributesIndexOf(attributeFilter));
		    }
        } else {
        	t.finest("SValueSetHandler.getOneSchemeSet use COBIteratorFilterIndexOf using regex :" + regex + ", searchKeys :" + COB.array2Str(keys, ", "));
        	it = schemeSet.iteratorCodesFilter(new COBIteratorFilterIndexOf(regex, keys)); 
        }
    } else {
      t.finest("SValueSetHandler.getOneSchemeSet use COBIteratorFilterAllChilds");
      it = schemeSet.iteratorCodes();
    }

    // The copy starts with the source scheme set's attributes and is then filled with recreated
    // codes.
    SchemeSetImpl newSS = new SchemeSetImpl();
    newSS.setAttributes(schemeSet.getAttributes());
    // These maps are keyed by value-set key and code-system key. They ensure each value set and
    // code system is copied once per call and the copy is shared by all codes that refer to it.
    HashMap<String, ValueSetImpl> valueSets = new HashMap<>();
    HashMap<String, CodeSystemImpl> codeSys = new HashMap<>();
    int cnt = 0;
    for (Code c : it) {
      cnt ++;
      // Each code is recreated, given the source code's attributes, and parented to the new scheme
      // set rather than the source one.
      CodeImpl newC = (CodeImpl)((CodeImpl)c).reCreate();
      newC.setAttributes(c.getAttributes());
      newC.setParent(newSS);
      ValueSet valueSet = c.valueSet();
      if (valueSet != null) {
        ValueSetImpl impl = valueSets.get(valueSet.getKey());
        if (impl == null) {
          impl = new ValueSetImpl();
          impl.setAttributes(c.valueSet().getAttributes());
          CodeSystemImpl csNew = codeSys.get(c.codeSystem().getKey());
          if (csNew == null) {
        	// The code system is cloned only the first time its key is seen. Later value sets with
        	// the same code-system key reuse that clone.
        	csNew = ((CodeSystemImpl)c.codeSystem()).cloneWhitoutIndex();
            codeSys.put(c.codeSystem().getKey(), csNew);
          }
          impl.setCodeSystem(csNew);
          valueSets.put(c.valueSet().getKey(), impl);
        }
        newC.setRefParent(impl);
      }
      try {
          newSS.addChild(newC);
      } catch (CodeSystemException e) {
    	  throw new Exception(e);
      }
      // The limit is checked after the code is added, so at most maxResults codes are copied. A
      // maxResults of 0 or less still yields one code, because cnt is already 1 at the first
      // check.
      if (cnt >= maxResults) {
    	  break;
      }
    }
    // The logged total counts the source scheme set's children, or 0 when it has none, not the
    // codes the iterator visited.
    t.info("SValueSetHandler - getOneSchemeSet (server) - all done in :" + (System.currentTimeMillis() - start) + ", filtered :" + cnt + " of total :" + (schemeSet.getChilds() != null ? schemeSet.getChilds().size() : 0) + "\n");
    // The truncation flag is it.hasNext(). It is true only when the loop stopped at the limit with
    // codes still left, because a loop that runs out of codes leaves hasNext() false.
    return new OneSchemeSetRsp(newSS, it.hasNext());
  }

  public static void main(String[] args) throws CodeSystemException, Exception {
  }

 
}
