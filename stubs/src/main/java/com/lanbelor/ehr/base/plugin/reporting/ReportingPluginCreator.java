package com.lanbelor.ehr.base.plugin.reporting;

import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * STAND-IN for the reporting plugin's creator (the report renderer is not in the tree): creates the
 * stand-in plugin ReportingEhrBasePlugin of each session.
 */
public class ReportingPluginCreator extends EhrBasePluginCreator
{
	public static final String PLUGIN_NAME = "ReportingPlugin";

	@Override
	protected ReportingEhrBasePlugin createPlugin(EhrSessionBase ehr) throws EhrException, Exception
	{
		return new ReportingEhrBasePlugin(ehr);
	}

	public void initCOB()
	{
	}
}
