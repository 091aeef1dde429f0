package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.codesystem.model.CSDefinition;
import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;

import java.util.Map;

/**
 * request object holding information/criteria of desired code-set (codes, descriptions,
 * weights, hierarchy links ..)
 * 
 * @see com.lanbelor.valueset.model.interfaces.SchemeSetDefinition
 */
public class SchemeSetRq extends EhrRequestBase {
	private static final long serialVersionUID = 6265253713456619948L;
	
	// definitions
	private SchemeSetDefinition[] schemeSet;
	/**
	 * All definition fields, filter and lang are null under the no-argument constructor.
	 */
	private String[] schemeSetKeys;
	private CSDefinition csDef;

	// filter and focus
	private Map<String, String> filter = null;
	
	// Language
	private String lang = null;
	
	
	/** blank public constructor */
	public SchemeSetRq() {
		super();
	}

	/**
	 * constructor.
	 * @param csDef
	 * @param schemeSet
	 */
	public SchemeSetRq(CSDefinition csDef, SchemeSetDefinition[] schemeSet) {
		// Every constructor delegates to the five-argument one, passing null for whatever it does
		// not take.
		this(csDef, schemeSet, null, null, null);
	}
	
	/**
	 * constructor.
	 * @param csDef
	 * @param schemeSet
	 * @param schemeSetKeys
	 */
	public SchemeSetRq(CSDefinition csDef, SchemeSetDefinition[] schemeSet, String[] schemeSetKeys) {
		this(csDef, schemeSet, schemeSetKeys, null, null);
	}
	
	/**
	 * constructor.
	 * @param csDef
	 * @param schemeSet
	 * @param schemeSetKeys
	 * @param lang
	 */
	public SchemeSetRq(CSDefinition csDef, SchemeSetDefinition[] schemeSet, String[] schemeSetKeys, String lang) {
		// A bare null as the fourth argument matches both this and the Map overload and does not
		// compile; cast it to String or Map to choose.
		this(csDef, schemeSet, schemeSetKeys, null, lang);
	}

	/**
	 * constructor.
	 * @param csDef
	 * @param schemeSet
	 * @param schemeSetKeys
	 * @param filter
	 */
	public SchemeSetRq(CSDefinition csDef, SchemeSetDefinition[] schemeSet, String[] schemeSetKeys, Map<String, String> filter) {
		this(csDef, schemeSet, schemeSetKeys, filter, null);
	}
	
	/**
	 * constructor.
	 * @param csDef
	 * @param schemeSet
	 * @param schemeSetKeys
	 * @param filter
	 * @param lang
	 */
	public SchemeSetRq(CSDefinition csDef, SchemeSetDefinition[] schemeSet, String[] schemeSetKeys, Map<String, String> filter, String lang) {
		// The arrays and the map are stored by reference, not copied, so later changes by the
		// caller show here.
		this.schemeSet = schemeSet;
		this.schemeSetKeys = schemeSetKeys;
		this.csDef = csDef;
		this.filter = filter;
		this.lang = lang;
	}
	
	
	/**
	 * returns the SchemeSetDefinition.
	 * @return
	 */
	public SchemeSetDefinition[] getSchemeSet() {
		return schemeSet;
	}



	/**
	 * sets the SchemeSetDefinition.
	 * @param schemeSet
	 */
	public void setSchemeSet(SchemeSetDefinition[] schemeSet) {
		this.schemeSet = schemeSet;
	}



	/**
	 * returns the keys of SchemeSetDefinition as an array.
	 * @return
	 */
	public String[] getSchemeSetKeys() {
		return schemeSetKeys;
	}
	
	

	/**
	 * sets the keys of SchemeSetDefinition.
	 * @param schemeSetKeys
	 */
	public void setSchemeSetKey(String[] schemeSetKeys) {
		// Replaces the whole key array; getSchemeSetKeys returns this same array.
		this.schemeSetKeys = schemeSetKeys;
	}
	

	/**
	 * returns the CodeSystemDefinition.
	 * @return
	 */
	public CSDefinition getCSDefinition() {
		return csDef;
	}
	
	/**
	 * sets the CodeSystemDefinition.
	 * @param csDef
	 */
	public void setCSDefinition(CSDefinition csDef) {
		this.csDef = csDef;
	}
	
	/**
	 * a filter-criteria with fieldname/value-pairs to filter within SchemeSet-fields, e.g.:
	 * <li><code>state="new"</code> 
	 * <li><code>codeId="x345s8"</code> 
	 * 
	 * @return
	 */
	public Map<String, String> getFilter() {
		return filter;
	}

	public void setFilter(Map<String, String> filter) {
		this.filter = filter;
	}


	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	@Override
	public String toString() {
		// Keys and filter are left out. lang is read from this class's own field, so a subclass
		// overriding getLang does not change what prints.
		return "SchemeSetRq:\n CodeSystemDef: " + csDef + ", lang: " + lang + ", SchemeSetDefinition: " + schemeSet;
	}
	
}
