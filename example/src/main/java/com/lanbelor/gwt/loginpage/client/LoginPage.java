/*
 * Mounts the login widget and an XUA login on the host page and sends every listener call, SAML
 * request and logout result to the "log" element. One SpiritLoginListener instance serves both
 * login widgets, so each kind of login is logged in one place. Language buttons push a code into
 * the login widget, the session buttons ask the XUA login to process a response or log out through
 * the authentication service, and "started" is logged last.
 */
package com.lanbelor.gwt.loginpage.client;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.lanbelor.gwt.login.client.listener.SAMLRequestListener;
import com.lanbelor.gwt.login.client.listener.SpiritLoginListener;
import com.lanbelor.gwt.login.client.rpc.AuthenticationService;
import com.lanbelor.gwt.login.client.widget.IdentityProvider;
import com.lanbelor.gwt.login.client.widget.SpiritLoginWidget;
import com.lanbelor.gwt.login.client.widget.XUALogin;
import com.lanbelor.user.plugin.response.SpiritUserResponse;
import com.melvitro.cldtouser.SpiritUserClientDto;

/**
 * The login page: the login widget for the application "ehr" and the XUA login with the identity
 * provider stand-ins of this web application; every listener call written as a line into the log.
 */
public class LoginPage implements EntryPoint
{
	private static final String APPLICATION = "ehr";

	public void onModuleLoad()
	{
		GWT.setUncaughtExceptionHandler(new GWT.UncaughtExceptionHandler()
		{
			public void onUncaughtException(Throwable e)
			{
				log("uncaught:" + e);
			}
		});
		SpiritLoginListener listener = new SpiritLoginListener()
		{
			public void onUserLogin(SpiritUserClientDto user)
			{
				// Logs the first uid of the user.
				log("userLogin:" + user.getUid()[0]);
			}

			public void onOrganisationRoleLogin(SpiritUserClientDto user)
			{
				log("organisationRoleLogin:" + user.getUid()[0] + ":" + user.getLoginOrganisation().getOrganisationName() + ":" + user.getLoginRole());
			}

			public void onXUALogin(SpiritUserClientDto user)
			{
				log("xuaLogin:" + user.getUid()[0] + ":" + (user.getBase64IdentityAssertion() != null));
			}

			public void onLoginFailed()
			{
				log("loginFailed");
			}
		};
		final SpiritLoginWidget login = new SpiritLoginWidget(APPLICATION, false, "en");
		login.addLoginListener(listener);
		RootPanel.get("login").add(login);
		// The loop variable is final so each handler captures its own code; a click passes that
		// code with LTR and null properties to the login widget.
		for (final String code : new String[] { "en", "de" })
		{
			Button language = new Button(code);
			language.getElement().setId("language-" + code);
			language.addClickHandler(new ClickHandler()
			{
				public void onClick(ClickEvent event)
				{
					login.onLanguageChange(code, HasDirection.Direction.LTR, null);
				}
			});
			RootPanel.get("languages").add(language);
		}

		// the identity provider stand-in of this web application, once with an AuthnRequest built on
		// the server (in a popup), once as the portal's own identity provider (empty request)
		String base = GWT.getHostPageBaseURL().substring(0, GWT.getHostPageBaseURL().indexOf("/", "http://".length() + 1));
		List<IdentityProvider> providers = new ArrayList<IdentityProvider>();
		providers.add(new IdentityProvider("Stand-in identity provider", base + "/idp/login", "_blank", null, base + "/SAMLReceiver", APPLICATION, new String[] { base }, "TREATMENT"));
		providers.add(new IdentityProvider("Portal identity provider", base + "/SpiritEhrPortal/IdentityProvider", "_blank", null, base + "/SAMLReceiver", null, null, null));
		// Both providers are passed in the order added.
		final XUALogin xua = new XUALogin(APPLICATION, providers, "en", "default");
		xua.addLoginListener(listener);
		xua.addSAMLRequestListener(new SAMLRequestListener()
		{
			public void onSAMLRequestReceived()
			{
				log("samlRequest");
			}
		});
		RootPanel.get("xua").add(xua);
		// page script: window.XUA(window) listens for the identity provider's message
		XUALogin.defineBridgeMethod(xua);

		Button loggedIn = new Button("Logged-in user");
		loggedIn.getElement().setId("logged-in-user");
		loggedIn.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				// Asks the XUA login to process a response on demand; any login it yields reaches
				// the shared listener.
				xua.processResponse();
			}
		});
		RootPanel.get("session").add(loggedIn);
		Button logout = new Button("Logout");
		logout.getElement().setId("logout");
		logout.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				AuthenticationService.Util.getInstance().logout(new AsyncCallback<SpiritUserResponse>()
				{
					public void onFailure(Throwable caught)
					{
						log("logoutFailed:" + caught.getMessage());
					}

					public void onSuccess(SpiritUserResponse result)
					{
						// Logs true when the response carries no user after the logout.
						log("logout:" + (result.getUser() == null));
					}
				});
			}
		});
		RootPanel.get("session").add(logout);
		// Written after all setup, so it appears only when every earlier step ran without
		// throwing.
		log("started");
	}

	private static void log(String line)
	{
		RootPanel.get("log").add(new Label(line));
	}
}
