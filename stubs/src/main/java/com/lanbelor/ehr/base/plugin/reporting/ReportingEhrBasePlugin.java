package com.lanbelor.ehr.base.plugin.reporting;

import com.lanbelor.ehr.base.config.EhrConfigBase;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.reporting.data.ReportRsp;
import com.lanbelor.ehr.base.plugin.reporting.data.ReportXmlCreateRq;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.xml.writer.XmlSerializer;
import com.melvitro.archive.log.transaction.Transaction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * STAND-IN for the reporting plugin (the report renderer is not in the tree). It renders nothing:
 * the "report" is the request's XML document as it is, named fileName.format.
 */
final class ReportingEhrBasePlugin extends EhrBasePlugin<EhrConfigBase> implements ReportingPluginAccess
{
	ReportingEhrBasePlugin(EhrSessionBase ehr) throws Exception
	{
		super(null, ehr);
	}

	public String getPluginName()
	{
		return ReportingPluginCreator.PLUGIN_NAME;
	}

	public String getPluginVendor()
	{
		return "stand-in";
	}

	public String getPluginVersion()
	{
		return "1.0";
	}

	public ReportRsp createXmlReport(ReportXmlCreateRq rq, Transaction t) throws EhrException
	{
		t.addInfo("ReportingPlugin (stand-in): template " + rq.getTemplate() + " not rendered, " + rq.getFileName() + " is the XML data");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			new XmlSerializer().serialize(rq.getDocument(), out);
		}
		catch (IOException e)
		{
			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
		}
		return new ReportRsp(rq.getFileName() + "." + rq.getFormat().name().toLowerCase(), out.toByteArray());
	}
}
