package com.lanbelor.ehr.shared.transfer.pixpat;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.melvitro.cldtoehr.pat.EhrPIDClientDto;

import java.util.ArrayList;

/**
 * All ids of a patient a PIX query found (empty when the patient is unknown).
 */
public class EhrPatIdRsp extends EhrResponseBase
{
	private static final long serialVersionUID = 5206770395338640182L;

	private ArrayList<EhrPIDClientDto> responseData = null;

	public EhrPatIdRsp(ArrayList<EhrPIDClientDto> responseData)
	{
		this.responseData = responseData;
	}

	public ArrayList<EhrPIDClientDto> getResponseData()
	{
		return responseData;
	}

	public String toString()
	{
		StringBuffer sb = toStringBaseResponse(this.getClass());
		sb.append("pids: " + responseData + "\n");
		return sb.toString();
	}
}
