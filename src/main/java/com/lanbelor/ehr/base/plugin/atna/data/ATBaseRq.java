/*
 * Base request carrying an optional date range for audit trail queries; if either date is null,
 * the handler uses the configured range instead. toString extends the base request text with a
 * DateRange line.
 */
package com.lanbelor.ehr.base.plugin.atna.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

import java.util.Date;

public class ATBaseRq extends EhrRequestBase
{
	private static final long serialVersionUID = -7227307978465734161L;

	private Date dateFrom = null;
	private Date dateTo = null;

	public ATBaseRq()
	{

	}

	public ATBaseRq(Date from, Date to)
	{
		dateFrom = from;
		dateTo = to;
	}

	public String toString()
	{
		StringBuffer sb = toStringBaseRequest(this.getClass());

		sb.append("DateRange: " + dateFrom + " - " + dateTo + "\n");
		sb.append("\n");

		return sb.toString();
	}

	public Date getDateFrom()
	{
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom)
	{
		this.dateFrom = dateFrom;
	}

	public Date getDateTo()
	{
		return dateTo;
	}

	public void setDateTo(Date dateTo)
	{
		this.dateTo = dateTo;
	}

}
