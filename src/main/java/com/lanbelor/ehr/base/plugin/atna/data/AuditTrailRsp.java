/*
 * Response holding a single string of data, set only through the constructor since there is no
 * setter; toString appends it to the base response text.
 */
package com.lanbelor.ehr.base.plugin.atna.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

public class AuditTrailRsp extends EhrResponseBase
{
	private static final long serialVersionUID = -1142785073908266737L;

	private String data = null;
	
	public AuditTrailRsp()
	{
		
	}
	
	public AuditTrailRsp(String data)
	{
		this.data = data;
	}

	public String toString()
	{
		StringBuffer sb = toStringBaseResponse(this.getClass());
		sb.append("data :" + data);
		sb.append("\n");
		
		return sb.toString();
	}

	public String getData()
	{
		return data;
	}

}
