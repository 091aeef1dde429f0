package com.lanbelor.ehr.base.plugin.pixCons;

import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * STAND-IN for the PIX consumer plugin's creator (a PIX manager can't be had here): creates the
 * stand-in plugin PixConsEhrBasePlugin of each session.
 */
public class PixConsPluginCreator extends EhrBasePluginCreator
{
	public static final String PLUGIN_NAME = "PixConsPlugin";

	@Override
	protected PixConsEhrBasePlugin createPlugin(EhrSessionBase ehr) throws EhrException, Exception
	{
		return new PixConsEhrBasePlugin(ehr);
	}

	public void initCOB()
	{
	}
}
