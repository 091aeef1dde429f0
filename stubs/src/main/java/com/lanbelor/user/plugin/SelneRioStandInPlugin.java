package com.lanbelor.user.plugin;

import com.lanbelor.authentication.plugin.SignInDirectory;
import com.lanbelor.ehr.base.config.EhrConfigBase;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.user.plugin.access.SelneRioAccess;
import com.lanbelor.user.plugin.request.SpiritUserRequest;
import com.lanbelor.user.plugin.response.SpiritUserResponse;

/**
 * STAND-IN for the user plugin "SelneRio" of one session: changes a password in SignInDirectory
 * (uid and old password checked, the new one against TMEDConfig's password rules), undoing the login
 * widget's Blowfish step first.
 */
class SelneRioStandInPlugin extends EhrBasePlugin<EhrConfigBase> implements SelneRioAccess {

	SelneRioStandInPlugin(EhrSessionBase session) throws Exception {
		super(null, session);
	}

	public String getPluginName() {
		return SelneRioPluginCreator.PLUGIN_NAME;
	}

	public String getPluginVendor() {
		return "stand-in";
	}

	public String getPluginVersion() {
		return "1.0";
	}

	public SpiritUserResponse changePassword(SpiritUserRequest request) throws EhrException {
		return new SpiritUserResponse(SignInDirectory.getInstance().changePassword(request.getUser().getUid()[0], request.getUser().getUserPassword()[0], request.getModification().getUserPassword()[0]));
	}
}
