package com.lanbelor.user.plugin.access;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.user.plugin.request.SpiritUserRequest;
import com.lanbelor.user.plugin.response.SpiritUserResponse;

/**
 * The user plugin of a session (plugin name "SelneRio"): the user directory's password change.
 */
public interface SelneRioAccess extends EhrBasePluginAccess {

	/**
	 * Changes the password of the request's user (uid and old password) to the modification's
	 * password.
	 */
	SpiritUserResponse changePassword(SpiritUserRequest request) throws EhrException;
}
