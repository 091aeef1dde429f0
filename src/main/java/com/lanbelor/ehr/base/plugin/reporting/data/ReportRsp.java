/*
 * Wraps a rendered report's file name and content, both set once by the constructor.
 */
package com.lanbelor.ehr.base.plugin.reporting.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * A rendered report: its file name and content.
 */
public class ReportRsp extends EhrResponseBase
{
	private static final long serialVersionUID = -3329169250512064720L;

	private String fileName = null;
	private byte[] data = null;

	public ReportRsp(String fileName, byte[] data)
	{
		this.fileName = fileName;
		this.data = data;
	}

	public String toString()
	{
		StringBuffer sb = toStringBaseResponse(this.getClass());
		// Only the byte count is logged, 0 for null data, so the report content never appears in
		// this text.
		sb.append("fileName: " + fileName + ", bytes: " + (data == null ? 0 : data.length) + "\n");
		return sb.toString();
	}
}
