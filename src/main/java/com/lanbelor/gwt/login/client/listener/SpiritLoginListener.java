/*
 * Receives the outcome of a login: the user DTO for each login kind, or a bare failure notice.
 */
package com.lanbelor.gwt.login.client.listener;

import com.melvitro.cldtouser.SpiritUserClientDto;

public interface SpiritLoginListener{

	public void onUserLogin(SpiritUserClientDto user);

	public void onOrganisationRoleLogin(SpiritUserClientDto user);

	public void onXUALogin(SpiritUserClientDto user);

	public void onLoginFailed();

}
