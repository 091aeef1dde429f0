/*
 * Serializable request pairing a list of patient ids with stored-query arguments. The constructor
 * keeps both references as passed, and the getters return those same objects, so callers share one
 * list.
 */
package com.lanbelor.ehr.base.plugin.xdsCons.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.melvitro.cldtoehr.pat.EhrPIDClientDto;

import java.util.ArrayList;

/**
 * A query of the patient content of the given patient ids.
 */
public class EhrXdsQArgsReq extends EhrRequestBase {
	private static final long serialVersionUID = 1L;

	private ArrayList<EhrPIDClientDto> pids;
	private XdsQArgs args;

	public EhrXdsQArgsReq(ArrayList<EhrPIDClientDto> pids, XdsQArgs args) {
		this.pids = pids;
		this.args = args;
	}

	public ArrayList<EhrPIDClientDto> getPids() {
		return pids;
	}

	public XdsQArgs getArgs() {
		return args;
	}
}
