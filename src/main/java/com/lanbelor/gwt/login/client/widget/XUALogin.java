/*
 * Builds a login grid with one row per identity provider. Each row is a form that posts a SAML
 * authentication request, plus language and theme, to that provider's login URL. Rows fill in as
 * their request text becomes available, some at once and others after an asynchronous server call,
 * and each finished row notifies the SAML request listeners. For popup providers, the submit also
 * starts a server wait, and a JavaScript bridge triggers a fresh server lookup once the popup
 * closes or posts a success message. Either reply closes the popup and reports the user or a
 * failure to every login listener.
 */
package com.lanbelor.gwt.login.client.widget;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.lanbelor.authentication.plugin.request.AuthenticationCreationRequest;
import com.lanbelor.authentication.plugin.response.AuthenticationResponse;
import com.lanbelor.gwt.gui.client.widget.tooltip.SpiritTooltipLabel;
import com.lanbelor.gwt.login.client.listener.SAMLRequestListener;
import com.lanbelor.gwt.login.client.listener.SpiritLoginListener;
import com.lanbelor.gwt.login.client.rpc.AuthenticationService;
import com.lanbelor.gwt.rpc.client.LoggingCallback;
import com.lanbelor.gwt.rpc.client.MessagePopupCallback;
import com.lanbelor.user.plugin.response.SpiritUserResponse;
import com.melvitro.cldto.base.creator.DtoGroupCreatorFacCl;
import com.melvitro.cldtouser.creator.DtoCreatorFacClUSER;
import com.melvitro.cldtouser.shared.DtoInfoFacUSER;

import java.util.ArrayList;
import java.util.List;

public class XUALogin extends Grid{

	private String languageCode = null;
	private List<SpiritLoginListener> loginListener = new ArrayList<SpiritLoginListener>();
	private List<SAMLRequestListener> samlListener = new ArrayList<SAMLRequestListener>();

	static{
		// Runs once at class load: obtains DtoInfoFacUSER's instance and registers a
		// DtoCreatorFacClUSER with DtoGroupCreatorFacCl. Any exception is only printed, so loading
		// continues.
		try{
			DtoInfoFacUSER.getInstance();
			DtoGroupCreatorFacCl.registerDtoGroupCreatorFac(new DtoCreatorFacClUSER());
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Requires a non-empty list: the grid gets one row per provider, and row 0 is addressed at
	 * once to show the loading label until that row's form replaces it.
	 */
	public XUALogin(String providerName, List<IdentityProvider> identityProviderList, String languageCode, String portalTheme){
		super(identityProviderList.size(), 1);

		setWidth("100%");
		this.getCellFormatter().setHorizontalAlignment(0, 0, HasHorizontalAlignment.ALIGN_CENTER);
		setCellPadding(0);
		setCellSpacing(0);

		this.languageCode = languageCode;

		Label loading = new Label("initializing...");
		loading.setStyleName("label_loading");
		setWidget(0, 0, loading);

		int rowCounter = 0;
		for (IdentityProvider identityProvider : identityProviderList){
			// Each panel gets the next row index but is not added here. It places itself in that
			// row when initForm runs, which may be after a server reply, so rows can appear in any
			// order.
			new SAMLFormPanel(providerName, identityProvider, portalTheme, rowCounter++);
		}
	}

	public void setLanguageCode(String language){
		this.languageCode = language;
	}

	public Grid getLoginGrid(){
		return this;
	}

	public void addLoginListener(SpiritLoginListener listener){
		loginListener.add(listener);
	}

	public void removeLoginListener(SpiritLoginListener listener){
		loginListener.remove(listener);
	}

	public void addSAMLRequestListener(SAMLRequestListener listener){
		samlListener.add(listener);
	}

	public void removeLoginListener(SAMLRequestListener listener){
		samlListener.remove(listener);
	}

	/**
	 * Exposes the widget on the window as XUALogin and defines processXUALoginResponse, which
	 * calls processResponse on it, and XUA(win), which waits for the popup login to end. On WebKit
	 * below build 535, such as "WebKit/534", it polls every 1000 ms until externalIDPWindow is
	 * null or closed. Otherwise it listens on win for the message 'XUA_LOGIN_SUCCESSFUL' and then
	 * closes the popup. Both paths end in processXUALoginResponse, so this must run before XUA is
	 * called.
	 */
	public static native void defineBridgeMethod(XUALogin login)
	/*-{
		$wnd.XUALogin = login;				//expose the login widget on the window
     	
     	$wnd.processXUALoginResponse = function() {
     		
     		$wnd.XUALogin.@com.lanbelor.gwt.login.client.widget.XUALogin::processResponse()();
     	};
		
		$wnd.XUA = function(win){

			var isOpera = (!!win.opera && !!win.opera.toString().indexOf("Opera"));
			var isChrome = (!!win.chrome && !isOpera);
			var webkit = /WebKit\/([0-9]+)/.exec(navigator.appVersion);
			var isOldWebkit = (webkit != null && parseInt(webkit[1]) < 535);
			var isFF = (typeof InstallTrigger !== 'undefined');
			var isSafari = /constructor/i.test(win.HTMLElement);
			var isMSIE = (!!win.document.documentMode);

			var interval = null;
			var oWindow;
			var oMsg;

			if(isOldWebkit)	//poll for the IDP window to be closed
				interval = window.setInterval(function() {

					try{
						oWindow = login.@com.lanbelor.gwt.login.client.widget.XUALogin::externalIDPWindow;
						if (oWindow == null || oWindow.closed) {
							window.clearInterval(interval);
							$wnd.processXUALoginResponse();
						}
					} catch (e) {
					}
				}, 1000);
			else {

				// register IDP-window message listener
				if (isFF) {
					win.document.addEventListener("responseReceived", function callback (event) {
					});
				}

				if (win.addEventListener) {
					win.addEventListener("message", function(event) {
						oMsg = event.data;

						if (oMsg != null
								&& (oMsg == 'XUA_LOGIN_SUCCESSFUL')) {
							oWindow = login.@com.lanbelor.gwt.login.client.widget.XUALogin::externalIDPWindow;
							oWindow.close();
							$wnd.processXUALoginResponse();
						}

					}, false);
				} else if (win.attachEvent) {
					win.attachEvent("onmessage", function(event) {
						oMsg = event.data;

							if (oMsg != null
								&& (oMsg == 'XUA_LOGIN_SUCCESSFUL')) {
								oWindow = login.@com.lanbelor.gwt.login.client.widget.XUALogin::externalIDPWindow;
								oWindow.close();
								$wnd.processXUALoginResponse();
							}
					});
				}
			}
			
		  return this;
		}

    }-*/;

	/**
	 * Asks the server for the current user; the reply passes through LoggingCallback to
	 * GetLoggedInUser.
	 */
	public void processResponse(){
		AuthenticationService.Util.getInstance().getLoggedInUser(new LoggingCallback<SpiritUserResponse>(new GetLoggedInUser()));
	}

	/**
	 * Shared reply handler for both the bridge lookup and the post-submit wait. Either outcome
	 * first closes any popup, then tells each login listener, in order, of success via onXUALogin
	 * or of failure.
	 */
	class GetLoggedInUser implements AsyncCallback<SpiritUserResponse>{

		@Override
		public void onFailure(Throwable caught){
			close(externalIDPWindow);
			for (int i = 0; i < loginListener.size(); i++){
				loginListener.get(i).onLoginFailed();
			}
		}

		@Override
		public void onSuccess(SpiritUserResponse result){
			close(externalIDPWindow);
			for (int i = 0; i < loginListener.size(); i++){
				loginListener.get(i).onXUALogin(result.getUser());
			}
		}

	}

	/**
	 * Reads row 0's form panel, then the label in cell (0,1) of its inner grid. It works only once
	 * row 0's form has replaced the loading label.
	 */
	public Label getLoginLabel(){
		return ((SAMLFormPanel) this.getWidget(0, 0)).getLoginLabel();
	}

	/**
	 * Opens a browser window, or reuses one with the same name, and returns its handle, which the
	 * login click keeps in externalIDPWindow.
	 */
	private native Element open(String url, String name, String features) /*-{
		return $wnd.open(url, name, features);
	}-*/;

	/**
	 * Closes a still-open popup after first pointing its first frame at about:blank. A null or
	 * already-closed handle is left alone, and any script error is shown in an alert.
	 */
	private native void close(Element window) /*-{
		try {
			if (window != null) {
				if (window.closed == false) {

					var winChild = window.window.frames[0];
					if (winChild) {
						winChild.location = 'about:blank';
					}

					window.close();
					window = null;
				} else {
					window = null;
				}
			} else {
				window = null;
			}
		} catch (e) {
			alert(e);
		}
	}-*/;

	/**
	 * One provider's login form, sent by POST to the provider's login URL into the window named by
	 * its login page target.
	 */
	public class SAMLFormPanel extends FormPanel{

		private IdentityProvider identityProvider = null;
		private String portal_theme = null;
		private int index = 0;

		public SAMLFormPanel(String providerName, IdentityProvider identityProvider, String portal_theme, int index){
			super(identityProvider.getLoginPageTarget());
			setAction(identityProvider.getLoginUrl());
			setMethod(FormPanel.METHOD_POST);

			this.identityProvider = identityProvider;
			this.portal_theme = portal_theme;
			this.index = index;

			String consumerServiceUrl = identityProvider.getConsumerServiceUrl();
			String authenticationIssuer = identityProvider.getAuthenticationIssuer();
			String[] audienceRestrictions = identityProvider.getAudienceRestrictions();
			String idpUrl = identityProvider.getLoginUrl();
			String purposeOfUse = identityProvider.getPurposeOfUse();
			
			// URLs ending in "SpiritEhrPortal/IdentityProvider" skip the server call. The form is
			// built at once with an empty SAMLRequest field, which initForm accepts because only
			// null counts as an error.
			if (identityProvider.getLoginUrl().endsWith("SpiritEhrPortal/IdentityProvider")){
				initForm("");
			} else if (identityProvider.getLoginUrl().endsWith("SpiritProxy/OpenIAMProxy")){
				
				// Points the action at the matching path instead, so
				// ".../SpiritProxy/OpenIAMProxy" becomes ".../SpiritEhrPortal/IdentityProvider".
				String openIAMKackeUrl = identityProvider.getLoginUrl().replace("SpiritProxy/OpenIAMProxy", "SpiritEhrPortal/IdentityProvider");
				setAction(openIAMKackeUrl);
				
				initForm("");
			} else{
				// A non-blank issuer other than "SpiritEhrPortal", in any case, replaces the
				// provider name in the request. An issuer of " " or "spiritehrportal" keeps the
				// name passed in.
				if (authenticationIssuer != null && authenticationIssuer.trim().length() != 0 && !authenticationIssuer.equalsIgnoreCase("SpiritEhrPortal"))
					providerName = authenticationIssuer;

				AuthenticationCreationRequest request = new AuthenticationCreationRequest(providerName, consumerServiceUrl, authenticationIssuer, audienceRestrictions, idpUrl, purposeOfUse);

				// The form is built only when the reply arrives, through ServiceProviderRequest
				// wrapped in MessagePopupCallback.
				AuthenticationService.Util.getInstance().createAuthenticationRequest(request, new MessagePopupCallback<AuthenticationResponse>(new ServiceProviderRequest()));
			}
		}

		public void initForm(String saml){

			XUALogin.this.setWidget(index, 0, this);

			XUALogin.this.getCellFormatter().setHorizontalAlignment(index, 0, HasHorizontalAlignment.ALIGN_CENTER);

			Grid g = new Grid(1, 5);
			g.setWidth("100%");
			g.setCellPadding(0);
			g.setCellSpacing(0);

			// A null request means the creation call failed. Only an error label is shown: no
			// hidden fields or handlers are added, and SAML listeners are not notified.
			if (saml == null){
				Label error = new Label("Error initializing AuthenticationRequest!");
				error.setStyleName("label_normal_bold");
				g.setWidget(0, 1, error);
				g.getCellFormatter().setHorizontalAlignment(0, 1, HasHorizontalAlignment.ALIGN_CENTER);

				add(g);

				return;
			}

			// The hidden boxes placed in the grid become form fields, so their names SAMLRequest,
			// language and theme are the parameter names the provider receives.
			final TextBox SAMLRequest = new TextBox();
			SAMLRequest.setText(saml);
			SAMLRequest.setName("SAMLRequest");
			SAMLRequest.setVisible(false);

			final TextBox language = new TextBox();
			language.setName("language");
			language.setVisible(false);
			if (languageCode != null)
				language.setText(languageCode);

			final TextBox theme = new TextBox();
			theme.setName("theme");
			theme.setVisible(false);
			if (portal_theme != null)
				theme.setText(portal_theme);

			final TextBox url = new TextBox();
			url.setName("url");
			url.setVisible(false);
			url.setText(identityProvider.getLoginUrl());

			// Lists the login URL and each non-empty setting, joined by <br>, with one line per
			// audience restriction; two restrictions add two AudienceRestriction lines.
			String tooltip = "IdentityProviderUrl: " + identityProvider.getLoginUrl();
			if (identityProvider.getAuthenticationIssuer() != null && identityProvider.getAuthenticationIssuer().length() != 0)
				tooltip += "<br>AuthenticationIssuer: " + identityProvider.getAuthenticationIssuer();
			if (identityProvider.getAudienceRestrictions() != null && identityProvider.getAudienceRestrictions().length != 0){
				for (int i = 0; i < identityProvider.getAudienceRestrictions().length; i++)
					tooltip += "<br>AudienceRestriction: " + identityProvider.getAudienceRestrictions()[i];
			}
			if (identityProvider.getPurposeOfUse() != null && identityProvider.getPurposeOfUse().length() != 0)
				tooltip += "<br>PurposeOfUse: " + identityProvider.getPurposeOfUse();
			if (identityProvider.getConsumerServiceUrl() != null && identityProvider.getConsumerServiceUrl().length() != 0)
				tooltip += "<br>ConsumerServiceUrl: " + identityProvider.getConsumerServiceUrl();

			Label login = new SpiritTooltipLabel(identityProvider.getAlias(), tooltip);
			login.setStyleName("link_login");
			login.addClickHandler(new ClickHandler(){
				public void onClick(ClickEvent event){
					if (SAMLRequest.getText() == null)
						return;

					// For the popup case, the window is opened first under the form's target name
					// so that submit posts into it, and the handle is kept for closing later.
					if (getIdentityProvider().getLoginPageTarget().equals(IdentityProvider.EXTERNAL_IDP)){
						externalIDPWindow = open("about:blank", IdentityProvider.EXTERNAL_IDP, "");
					}
					submit();
				}
			});

			g.setWidget(0, 0, SAMLRequest);
			// Cell (0,1) must stay the login label, because getLoginLabel reads it from there.
			g.setWidget(0, 1, login);
			g.setWidget(0, 2, language);
			g.setWidget(0, 3, theme);

			g.getCellFormatter().setHorizontalAlignment(0, 1, HasHorizontalAlignment.ALIGN_CENTER);

			add(g);

			addSubmitHandler(new SubmitHandler(){
				public void onSubmit(SubmitEvent event){
					// Only popup logins start the server wait, passing the same SAML request text;
					// the reply goes to GetLoggedInUser, as on the bridge path.
					if (SAMLFormPanel.this.getTarget().equals(IdentityProvider.EXTERNAL_IDP)){
						AuthenticationService.Util.getInstance().waitForLoggedInUser(SAMLRequest.getText(), new MessagePopupCallback<SpiritUserResponse>(new GetLoggedInUser()));
					}

				}
			});

			addSubmitCompleteHandler(new SubmitCompleteHandler(){
				public void onSubmitComplete(SubmitCompleteEvent event){
				}
			});

			// Runs once per successfully built row, so three providers give listeners up to three
			// calls.
			for (int i = 0; i < samlListener.size(); i++){
				samlListener.get(i).onSAMLRequestReceived();
			}
		}

		public IdentityProvider getIdentityProvider(){
			return identityProvider;
		}

		public String getTheme(){
			return portal_theme;
		}

		public Label getLoginLabel(){
			return (Label) ((Grid) this.getWidget()).getWidget(0, 1);
		}

		/**
		 * Reply to the request-creation call: success builds the form with the base64 request, and
		 * failure builds it with null, which shows the error label.
		 */
		class ServiceProviderRequest implements AsyncCallback<AuthenticationResponse>{

			@Override
			public void onFailure(Throwable caught){
				initForm(null);
			}

			@Override
			public void onSuccess(AuthenticationResponse response){
				initForm(response.getBase64EncodedAuthenticationRequest());
			}

		}

	}

	/**
	 * Handle of the provider popup, set by the login click and read by close and by the JavaScript
	 * bridge; it is null until a popup login is clicked.
	 */
	private Element externalIDPWindow = null;

}
