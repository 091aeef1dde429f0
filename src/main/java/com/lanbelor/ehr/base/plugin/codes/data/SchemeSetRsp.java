package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.valueset.model.interfaces.SchemeSet;

import java.util.ArrayList;

/**
 * response object containing SchemeSet (a SchemeSetDefinition with 
 * SchemeInfos and Codes containing  codes, descriptions, weights and hierarchy links).
 * 
 * @see com.lanbelor.valueset.model.interfaces.SchemeSet
 */
public class SchemeSetRsp extends EhrResponseBase {

	private static final long serialVersionUID = -680713726936101341L;
	/**
	 * Starts as an empty list under the no-argument constructor; the list constructor and the
	 * setter can still make it null.
	 */
	private ArrayList<SchemeSet> schemeSet = new ArrayList<SchemeSet>();
	
	public SchemeSetRsp() {
		super();
	}

	public SchemeSetRsp(ArrayList<SchemeSet> schemeSet) {
		this.schemeSet = schemeSet;
	}

	@Override
	public String toString() {
		return "SchemeSetRsp :\n" + schemeSet;
	}
	
	/**
	 * Returns the held list itself, so callers may add to it directly.
	 */
	public ArrayList<SchemeSet> getSchemeSet() {
		return schemeSet;
	}

	public void setSchemeSet(ArrayList<SchemeSet> schemeSet) {
		this.schemeSet = schemeSet;
	}

}
