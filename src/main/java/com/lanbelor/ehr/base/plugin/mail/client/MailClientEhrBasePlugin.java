package com.lanbelor.ehr.base.plugin.mail.client;

import com.lanbelor.ehr.base.config.EhrConfigBase;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.session.EhrSessionBase;

/**
 * The mail client plugin of a session. It offers no mail operation yet: only its name, vendor and
 * version.
 */
final class MailClientEhrBasePlugin extends EhrBasePlugin<EhrConfigBase> {

	MailClientEhrBasePlugin(EhrSessionBase session) throws Exception {
		super(null, session);
	}

	public String getPluginName() {
		return MailClientPluginCreator.PLUGIN_NAME;
	}

	public String getPluginVendor() {
		return "lanbelor";
	}

	public String getPluginVersion() {
		return "1.0";
	}
}
