/*
 * Serializable request holding a patient's id list, kept as passed. toString prints the class-name
 * line from the base, then the list.
 */
package com.lanbelor.ehr.shared.transfer.pixpat;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.melvitro.cldtoehr.pat.EhrPIDClientDto;

import java.util.ArrayList;

/**
 * The known ids of a patient, to be cross-referenced by a PIX query.
 */
public class EhrPatIdReq extends EhrRequestBase
{
	private static final long serialVersionUID = -2206316425474935105L;

	private ArrayList<EhrPIDClientDto> pids = null;

	public EhrPatIdReq(ArrayList<EhrPIDClientDto> pids)
	{
		this.pids = pids;
	}

	public ArrayList<EhrPIDClientDto> getPids()
	{
		return pids;
	}

	public String toString()
	{
		StringBuffer sb = toStringBaseRequest(this.getClass());
		// Concatenation prints "pids: null" for a null list instead of throwing, and otherwise the
		// list's own toString, such as "pids: [a, b]".
		sb.append("pids: " + pids + "\n");
		return sb.toString();
	}
}
