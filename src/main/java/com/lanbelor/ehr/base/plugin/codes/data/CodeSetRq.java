/*
 * Code-set request that extends the scheme-set request with a search regex, a result cap, an
 * attribute filter map, search keys and a language field of its own. Its constructors wrap the
 * single scheme-set definition they are given into a one-element array for the parent. They pass
 * no scheme-set keys, filter or language to the parent.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.codesystem.model.COB;
import com.lanbelor.codesystem.model.CSDefinition;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;

import java.util.Map;

public class CodeSetRq extends SchemeSetRq {
	private static final long serialVersionUID = 6265253713456619948L;

	private String regex = null;
	/**
	 * The default of 100 applies only with the blank constructor; both full constructors overwrite
	 * it with the caller's value, and no range check is made.
	 */
	private int maxResults = 100;
	private Map<String, String> attributeFilter;
	private String[] keys;
	private String lang = null;
	
	/** blank public constructor */
	public CodeSetRq() {
		super();
	}

	public CodeSetRq(CSDefinition csDef, SchemeSetDefinition schemeSet, String regex, int maxResults, Map<String, String> attributeFilter, String... keys) {
		// A null definition still yields an array of length one that holds null.
		super(csDef, new SchemeSetDefinition[]{schemeSet});
		this.regex = regex;
		this.attributeFilter = attributeFilter;
		this.maxResults = maxResults;
		// keys is the varargs array, so a call with no trailing keys stores an empty array, not
		// null.
		this.keys = keys;
	}
	
	public CodeSetRq(CSDefinition csDef, SchemeSetDefinition schemeSet, String regex, int maxResults, Map<String, String> attributeFilter, String lang, String... keys) {
		super(csDef, new SchemeSetDefinition[]{schemeSet});
		this.regex = regex;
		this.attributeFilter = attributeFilter;
		this.maxResults = maxResults;
		this.keys = keys;
		this.lang = lang;
	}

	/**
	 * These overrides read and write this class's own lang field, so a language given to a
	 * constructor or to this setter is kept here and not in the parent's field.
	 */
	@Override
	public String getLang() {
		return lang;
	}
	
	@Override
	public void setLang(String lang) {
		this.lang = lang;
	}
	
	public String[] getKeys() {
		return keys;
	}

	public void setKeys(String[] keys) {
		this.keys = keys;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}

	public String getRegex() {
		return regex;
	}

	public int getMaxResults() {
		return maxResults;
	}
	
	public void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}
	
	@Override
	public String toString() {
		return super.toString() + ", regex :" + regex + ", maxResults :" + maxResults +", searchKeys :" + COB.array2Str(keys, ", ")+ ", attributeFilter:" + attributeFilter;
	}

	/**
	 * This map is separate from the parent's filter map; the two are stored and returned
	 * independently.
	 */
	public Map<String, String> getAttributeFilter() {
		return attributeFilter;
	}

	public void setAttributeFilter(Map<String, String> attributeFilter) {
		this.attributeFilter = attributeFilter;
	}
 
}
