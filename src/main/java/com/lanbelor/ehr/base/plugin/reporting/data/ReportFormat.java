package com.lanbelor.ehr.base.plugin.reporting.data;

/**
 * The formats a report is exported in.
 */
public enum ReportFormat
{
	PDF, HTML, XML
}
