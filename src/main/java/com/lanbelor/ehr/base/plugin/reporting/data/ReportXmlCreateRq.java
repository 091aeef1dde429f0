/*
 * Bundles the inputs of one report render: XML data, template name, format and file name. All four
 * fields start null and stay so until their setters run.
 */
package com.lanbelor.ehr.base.plugin.reporting.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

import org.w3c.dom.Document;

/**
 * A report to render: the XML data, the template's name, the export format and the report's base
 * file name.
 */
public class ReportXmlCreateRq extends EhrRequestBase
{
	private static final long serialVersionUID = 4630981750290412273L;

	private Document document = null;
	private String template = null;
	private ReportFormat format = null;
	private String fileName = null;

	public ReportXmlCreateRq()
	{
	}

	public String toString()
	{
		StringBuffer sb = toStringBaseRequest(this.getClass());
		// The XML document is not printed; template, format and file name are, each shown as null
		// when unset, followed by a newline.
		sb.append("template: " + template + ", format: " + format + ", fileName: " + fileName + "\n");
		return sb.toString();
	}

	public Document getDocument()
	{
		return document;
	}

	public void setDocument(Document document)
	{
		this.document = document;
	}

	public String getTemplate()
	{
		return template;
	}

	public void setTemplate(String template)
	{
		this.template = template;
	}

	public ReportFormat getFormat()
	{
		return format;
	}

	public void setFormat(ReportFormat format)
	{
		this.format = format;
	}

	public String getFileName()
	{
		return fileName;
	}

	/**
	 * Stored exactly as given; nothing here adds an extension or checks the name.
	 */
	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}
}
