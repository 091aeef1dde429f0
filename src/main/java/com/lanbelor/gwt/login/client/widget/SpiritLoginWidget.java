/*
 * Renders a login panel that swaps three single-column masks in its only cell: username/password,
 * password change, and organisation/role choice. A username/password login sends both values to
 * AuthenticationService.loginUser after interleaving random letters into them, encrypting them
 * with the page's Blowfish script and prefixing a tag. On success, listeners receive the user, and
 * when an application is set the organisations and roles for it are offered, or submitted at once
 * when there is exactly one of each. The chosen pair is sent to loginOrganisationRole and
 * remembered in cookies for the next login. Server configuration and a language bundle arrive
 * asynchronously and set the password-policy hints and the localized texts.
 */
package com.lanbelor.gwt.login.client.widget;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.i18n.client.HasDirection.Direction;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.gwt.gui.client.widget.label.SpiritLinkLabel;
import com.lanbelor.gwt.gui.client.widget.listbox.SpiritSortableListBox;
import com.lanbelor.gwt.gui.client.widget.mirror.CustomLayoutMirror;
import com.lanbelor.gwt.gui.client.widget.mirror.SpiritLayoutMirror;
import com.lanbelor.gwt.gui.client.widget.popup.SpiritMessagePopup;
import com.lanbelor.gwt.gui.client.widget.textbox.SpiritPasswordTextBox;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.client.listener.LanguageChangeListener;
import com.lanbelor.gwt.language.client.rpc.LanguageLoaderService;
import com.lanbelor.gwt.login.client.listener.SpiritLoginListener;
import com.lanbelor.gwt.login.client.rpc.AuthenticationService;
import com.lanbelor.gwt.rpc.client.LoggingCallback;
import com.lanbelor.gwt.rpc.client.MessagePopupCallback;
import com.lanbelor.user.plugin.request.SpiritUserRequest;
import com.lanbelor.user.plugin.response.SpiritUserResponse;
import com.melvitro.cldto.base.creator.DtoGroupCreatorFacCl;
import com.melvitro.cldtouser.OrganisationalRolesClientDto;
import com.melvitro.cldtouser.PasswordPolicyWarningClientDto;
import com.melvitro.cldtouser.PolicyModuleRolesClientDto;
import com.melvitro.cldtouser.SpiritOrganisationClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;
import com.melvitro.cldtouser.creator.DtoCreatorFacClUSER;
import com.melvitro.cldtouser.shared.DtoInfoFacUSER;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SpiritLoginWidget
extends Grid
implements LanguageChangeListener, CustomLayoutMirror {
	/**
	 * Holds the layout direction last applied to the three masks; mirror(Direction) compares
	 * against it so each change is applied once.
	 */
	private SpiritLayoutMirror mirror = null;
	private String application = null;
	private boolean isIdentityProvider = false;
	/**
	 * Set by login() to the request DTO, then replaced in provideOrganisationalRoles by the user
	 * the server returned; loginOrganisationRole and the organisation change handler read that
	 * server copy.
	 */
	private SpiritUserClientDto user = null;
	//
	private Grid gridUserLogin = null;
	private Grid gridPasswordChange = null;
	private Grid gridOrganisationLogin = null;
	//
	private TextBox textBoxUser = null;
	private SpiritPasswordTextBox textBoxPassword = null;
	private SpiritPasswordTextBox textBoxPasswordNew = null;
	private SpiritPasswordTextBox textBoxPasswordRetry = null;
	private SpiritSortableListBox comboBoxOrganisation = null;
	private SpiritSortableListBox comboBoxRole = null;
	//
	private Label labelUser = null;
	private Label labelPassword = null;
	private Label labelPasswordNew = null;
	private Label labelPasswordRetry = null;
	private Label labelOrganisation = null;
	private Label labelRole = null;
	//
	private Button buttonSwitchToPasswordChange = null;
	private Button buttonPasswordChange = null;
	private Button buttonPasswordChangeBackToLogin = null;
	private Button buttonLogin = null;
	private Button buttonOrganisationBackToLogin = null;
	private Button buttonOrganisationRoleLogin = null;
	//
	private SpiritLinkLabel linkPasswordQuality = null;
	//
	int length = 0;
	/**
	 * These counts, with length above, are package-private and start at 0, which means no rule;
	 * setPasswordChangeTooltip fills them from the server configuration and changeTooltip turns
	 * each positive value into a localized hint line.
	 */
	int upper_case = 0;
	int lower_case = 0;
	int digits = 0;
	int special = 0;
	//
	private Direction direction = null;
	/**
	 * Null until the first language bundle arrives; every message popup is passed this value, so
	 * popups shown earlier get null properties.
	 */
	private LanguageProperties language = null;
	/**
	 * Notified in registration order; add allows the same listener twice and remove drops only its
	 * first occurrence.
	 */
	private List<SpiritLoginListener> login_listener = new ArrayList<SpiritLoginListener>();
	//
	public SpiritLoginWidget(String application, boolean isIdentityProvider, String defaultLanguage) {
		// One cell only: each switchTo method clears it and inserts one of the three prebuilt
		// grids, so the widgets inside keep their state between switches.
		super(1, 1);
		//
		mirror = new SpiritLayoutMirror(Direction.LTR);
		//
		this.application = application;
		this.isIdentityProvider = isIdentityProvider;
		// All three masks are built before the language request is sent, because changeLanguage
		// writes to labels and buttons from every mask and would fail on any still null.
		gridUserLogin = getUserLogin();
		gridPasswordChange = getPasswordChange();
		gridOrganisationLogin = getOrganisationRoleLogin();
		// The user mask is shown first; an empty or null default language falls back to "en", and
		// the configuration request is sent last, so its answer can arrive before or after the
		// language bundle.
		setWidget(0, 0, gridUserLogin);
		//
		if(defaultLanguage == null || defaultLanguage.length() == 0)
			onLanguageInitialRecieve("en", Direction.LTR, null);
		else
			onLanguageInitialRecieve(defaultLanguage, Direction.LTR, null);
		//
		AuthenticationService.Util.getInstance().getConfiguration(new ConfigurationRequest());
	}
	//
	class ConfigurationRequest implements AsyncCallback<List<String>> {
		/**
		 * A failed configuration request is ignored, leaving the password-change button visible
		 * and all policy counts at 0.
		 */
		public void onFailure(Throwable caught) {
			return;
		}
		/**
		 * Reads the settings list by position: index 0 "false" hides the password-change button,
		 * and indexes 1 to 8 are read by setPasswordQuality and its helpers.
		 */
		@Override
		public void onSuccess(List<String> result) {
			// A null or empty list leaves the defaults untouched.
			if(result == null || result.size() == 0)
				return;
			//
			if(result.get(0).equals("false"))
				buttonSwitchToPasswordChange.setVisible(false);
			// If the language bundle arrived first, changeLanguage runs again so the new counts
			// and any quality link get localized text; if it arrives later, its own changeLanguage
			// call covers this.
			setPasswordQuality(result);
			if(language != null)
				changeLanguage(language);
		}
	}
	//
	private void setPasswordQuality(List<String> settings) {
		// Any exception, such as a list shorter than three entries, is printed and leaves the mask
		// unchanged.
		try {
			// The first else pairs with the inner if and the second with the outer one. With
			// settings 1 and 2 both "true", the tooltip is built. With 1 "true" and 2 not, a link
			// is added instead. With 1 not "true", the tooltip is built.
			if(settings.get(1).equals("true"))
			if(settings.get(2).equals("true"))
				setPasswordChangeTooltip(settings);
			else
				setCustomPasswordLink(settings);
			else
				setPasswordChangeTooltip(settings);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	//
	private void setCustomPasswordLink(List<String> settings) {
		String password_quality_link = null;
		try {
			password_quality_link = settings.get(3);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// QualityLink
		if(password_quality_link == null || password_quality_link.length() == 0)
			return;
		//
		linkPasswordQuality = new SpiritLinkLabel("Password Quality") {
			public void onMouseOver(MouseOverEvent event) {
				setStyleName("label_password_quality_mover");
			}
			public void onMouseOut(MouseOutEvent event) {
				setStyleName("label_password_quality_mout");
			}
		};
		linkPasswordQuality.setStyleName("label_password_quality_mout");
		// Copied into a final local so the anonymous click handler can capture it; the URL opens
		// in a new browser window.
		final String link = password_quality_link;
		linkPasswordQuality.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				Window.open(link, "_blank", null);
			}
		});
		// The grid grows from six rows to seven so the link sits below the back button in row 6.
		gridPasswordChange.resize(7, 1);
		gridPasswordChange.setWidget(6, 0, linkPasswordQuality);
	}
	//
	private void setPasswordChangeTooltip(List<String> settings) {
		// Each value is parsed in order, so a bad entry stops the rest. For example, a non-numeric
		// index 6 keeps the parsed length and upper-case count, but lower case, digits and special
		// keep their previous values.
		try {
			// PasswordLeangth
			length = new Integer(settings.get(4)).intValue();

			// PasswordUpperCaseCount
			upper_case = new Integer(settings.get(5)).intValue();
			
			// PasswordLowerCaseCount
			lower_case = new Integer(settings.get(6)).intValue();

			// PasswordNumberCount
			digits = new Integer(settings.get(7)).intValue();

			// PasswordNonalpahumericCount
			special = new Integer(settings.get(8)).intValue();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		//
		String tooltip = "";
		// English fallback text; changeLanguage replaces it with localized lines once a bundle is
		// loaded. The special-characters line gets no trailing newline here, and an all-zero
		// policy leaves an empty string rather than null.
		if(0 < length)
			tooltip = tooltip + "Minimum length " + length + " characters" + "\n";
		if(0 < upper_case)
			tooltip = tooltip + "Minimum of " + upper_case + " upper case characters" + "\n";
		if(0 < lower_case)
			tooltip = tooltip + "Minimum of " + lower_case + " lower case characters" + "\n";
		if(0 < digits)
			tooltip = tooltip + "Minimum of " + digits + " digits" + "\n";
		if(0 < special)
			tooltip = tooltip + "Minimum of " + special + " special characters";
		//
		textBoxPasswordNew.setTooltipText(tooltip);
		// Both new-password boxes share one tooltip so the policy is visible while typing either.
		textBoxPasswordRetry.setTooltipText(tooltip);
	}
	//
	public void addLoginListener(SpiritLoginListener listener) {
		// Listeners receive onUserLogin after the first step and onOrganisationRoleLogin after the
		// second.
		login_listener.add(listener);
	}
	//
	public void removeLoginListener(SpiritLoginListener listener) {
		// Removes only the first matching registration.
		login_listener.remove(listener);
	}
	//
	private Grid getUserLogin() {
		// Rows 0 to 5 hold: username label, username box, password label, password box, login
		// button and switch-to-password-change button.
		Grid grid = new Grid(6, 1);

		labelUser = new Label("Username:");
		labelUser.setStyleName("label_login");

		textBoxUser = new TextBox();
		textBoxUser.getElement().setId("textBoxUser");
		textBoxUser.setWidth("150px");

		labelPassword = new Label("Password:");
		labelPassword.setStyleName("label_login");

		textBoxPassword = new SpiritPasswordTextBox();
		textBoxPassword.getElement().setId("textBoxPassword");
		textBoxPassword.setWidth("150px");
		// Enter in the password box submits like the login button; Enter in the username box has
		// no handler.
		textBoxPassword.addKeyUpHandler(new KeyUpHandler() {
			public void onKeyUp(KeyUpEvent event) {
				if(event.getNativeKeyCode() == KeyCodes.KEY_ENTER)
					login();
			}
		});

		buttonLogin = new Button();
		buttonLogin.getElement().setId("buttonLogin");
		buttonLogin.setText("Login");
		buttonLogin.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				login();
			}
		});

		// Also hidden by ConfigurationRequest when the server reports password change as disabled.
		buttonSwitchToPasswordChange = new Button();
		buttonSwitchToPasswordChange.getElement().setId("buttonSwitchToPasswordChange");
		buttonSwitchToPasswordChange.setText("Password change");
		buttonSwitchToPasswordChange.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				switchToPasswordChange();
			}
		});

		grid.setWidget(0, 0, labelUser);
		grid.setWidget(1, 0, textBoxUser);
		grid.setWidget(2, 0, labelPassword);
		grid.setWidget(3, 0, textBoxPassword);
		grid.setWidget(4, 0, buttonLogin);
		grid.setWidget(5, 0, buttonSwitchToPasswordChange);
		//
		return grid;
	}
	//
	private Grid getPasswordChange() {
		// Same six-row layout as the login mask; setCustomPasswordLink may later add a seventh
		// row.
		Grid grid = new Grid(6, 1);

		labelPasswordNew = new Label("new Password:");
		labelPasswordNew.setStyleName("label_login");

		textBoxPasswordNew = new SpiritPasswordTextBox();
		textBoxPasswordNew.getElement().setId("textBoxPasswordNew");
		textBoxPasswordNew.setText("");
		textBoxPasswordNew.setWidth("150px");

		labelPasswordRetry = new Label("Password retry:");
		labelPasswordRetry.setStyleName("label_login");

		textBoxPasswordRetry = new SpiritPasswordTextBox();
		textBoxPasswordRetry.getElement().setId("textBoxPasswordRetry");
		textBoxPasswordRetry.setText("");
		textBoxPasswordRetry.setWidth("150px");
		// Only the retry box submits on Enter.
		textBoxPasswordRetry.addKeyUpHandler(new KeyUpHandler() {
			public void onKeyUp(KeyUpEvent event) {
				if(event.getNativeKeyCode() == KeyCodes.KEY_ENTER)
					passwordChange();
			}
		});

		buttonPasswordChange = new Button();
		buttonPasswordChange.getElement().setId("buttonPasswordChange");
		buttonPasswordChange.setText("Password change");
		buttonPasswordChange.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				passwordChange();
			}
		});

		buttonPasswordChangeBackToLogin = new Button();
		buttonPasswordChangeBackToLogin.getElement().setId("buttonPasswordChangeBackToLogin");
		buttonPasswordChangeBackToLogin.setText("back");
		buttonPasswordChangeBackToLogin.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				switchToUserLogin();
			}
		});

		grid.setWidget(0, 0, labelPasswordNew);
		grid.setWidget(1, 0, textBoxPasswordNew);
		grid.setWidget(2, 0, labelPasswordRetry);
		grid.setWidget(3, 0, textBoxPasswordRetry);
		grid.setWidget(4, 0, buttonPasswordChange);
		grid.setWidget(5, 0, buttonPasswordChangeBackToLogin);
		//
		return grid;
	}
	//
	private Grid getOrganisationRoleLogin() {
		// The organisation/role mask has no element ids, unlike the other two masks.
		Grid grid = new Grid(6, 1);
		//
		labelOrganisation = new Label("Organisation:");
		labelOrganisation.setStyleName("label_login");
		//
		comboBoxOrganisation = new SpiritSortableListBox();
		comboBoxOrganisation.setWidth("150px");
		// Changing the organisation rebuilds the role list from the stored user, so the role box
		// always lists only roles of the selected organisation.
		comboBoxOrganisation.addChangeHandler(new ChangeHandler() {
			public void onChange(ChangeEvent event) {
				provideRoles(user);
			}
		});
		//
		labelRole = new Label("Role:");
		labelRole.setStyleName("label_login");
		//
		comboBoxRole = new SpiritSortableListBox();
		comboBoxRole.setWidth("150px");
		//
		buttonOrganisationRoleLogin = new Button();
		buttonOrganisationRoleLogin.setText("login");
		buttonOrganisationRoleLogin.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				loginOrganisationRole();
			}
		});
		//
		buttonOrganisationBackToLogin = new Button();
		buttonOrganisationBackToLogin.setText("back");
		// Going back also calls logout on the server, whose answer is ignored either way, so a
		// session opened by the first login step is not left in use.
		buttonOrganisationBackToLogin.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				switchToUserLogin();
				//
				AuthenticationService.Util.getInstance().logout(new AsyncCallback<SpiritUserResponse>() {
					public void onFailure(Throwable caught) {
						return;
					}
					@Override
					public void onSuccess(SpiritUserResponse result) {
						return;
					}
				});
			}
		});
		//
		grid.setWidget(0, 0, labelOrganisation);
		grid.setWidget(1, 0, comboBoxOrganisation);
		grid.setWidget(2, 0, labelRole);
		grid.setWidget(3, 0, comboBoxRole);
		grid.setWidget(4, 0, buttonOrganisationRoleLogin);
		grid.setWidget(5, 0, buttonOrganisationBackToLogin);
		//
		return grid;
	}
	//
	public void setFocus() {
		// Puts the cursor in the username box; callers decide when the widget is on screen.
		textBoxUser.setFocus(true);
	}
	//
	private void provideOrganisationalRoles(SpiritUserClientDto user) {
		// Stored so that the change handler and loginOrganisationRole use this server-provided
		// user and not the request DTO built in login().
		this.user = user;
		//
		comboBoxOrganisation.clear();
		comboBoxRole.clear();
		// Set when any organisation has a module whose name equals the application, ignoring case.
		boolean has_role_for_application = false;
		// FillOrganisations
		List<OrganisationalRolesClientDto> organisations = user.getOrganisationalRoles();
		// An organisation is added once for each of its module entries that matches, so two
		// matching modules add its name twice.
		for(OrganisationalRolesClientDto organisation : organisations) {
			List<PolicyModuleRolesClientDto> modules = organisation.getModuleRoles();
			for(PolicyModuleRolesClientDto module : modules) {
				// Labels are organisation names and values are their DNs; provideRoles later
				// matches the selected DN against each organisation.
				if(module.getModule().equalsIgnoreCase(application)) {
					// User has application role
					has_role_for_application = true;
					comboBoxOrganisation.addItem(organisation.getOrganisationName(), organisation.getOrganisationDN());
				}
			}
		}
		// Sorting happens before the cookie lookup, so selecting index 0 in the fallback picks the
		// first name alphabetically.
		comboBoxOrganisation.sort();
		// PrepareOrganisationRoleMaskAndLoginIfPossible
		String loginOrganization = Cookies.getCookie(user.getUid()[0] + ".loginOrganization");
		// The cookie names use the user's first uid as the server returned it, so they match the
		// ones loginOrganisationRole writes. When the remembered organisation is still offered,
		// its roles are loaded before the remembered role is selected, because the role list must
		// exist first.
		if(comboBoxOrganisation.setSelectedLabel(loginOrganization)) {
			provideRoles(user);
			String loginRole = Cookies.getCookie(user.getUid()[0] + ".loginRole");
			comboBoxRole.setSelectedLabel(loginRole);
		}
		else {
			// No remembered or still-valid organisation: take the first entry and load its roles.
			comboBoxOrganisation.setSelectedIndex(0);
			provideRoles(user);
		}

		//
		if(!has_role_for_application)
			new SpiritMessagePopup(true).showAccess("messageLoginNoPermissionForApplication", language, direction);
		else if(comboBoxOrganisation.getItemCount() == 0)
			new SpiritMessagePopup(true).showError("messageLoginNoOrganisation", null, language, direction);
		else if(comboBoxOrganisation.getItemCount() == 1 && comboBoxRole.getItemCount() == 0)
			new SpiritMessagePopup(true).showError("messageLoginNoRole", null, language, direction);
		else if(comboBoxOrganisation.getItemCount() == 1 && comboBoxRole.getItemCount() == 1) {
			// Reached after the checks above: no application role shows an access message, and one
			// organisation with no role shows an error. With exactly one organisation and one
			// role, both are selected and submitted without showing the mask; every other case
			// shows the organisation/role mask.
			comboBoxOrganisation.setSelectedIndex(0);
			comboBoxRole.setSelectedIndex(0);
			loginOrganisationRole();
		}
		else
			switchToOrganisationRoleLogin();
	}
	//
	private void provideRoles(SpiritUserClientDto user) {
		// Clears and refills the role list from the selected organisation. With two matching
		// modules in one organisation, their role arrays are all added, so one role name may
		// appear more than once.
		List<OrganisationalRolesClientDto> organisations = user.getOrganisationalRoles();
		comboBoxRole.clear();
		//
		for(OrganisationalRolesClientDto organisation : organisations) {
			// Comparison is against the DN stored as the list item value, not the displayed name.
			if(organisation.getOrganisationDN().equals(comboBoxOrganisation.getSelectedValue())) {
				List<PolicyModuleRolesClientDto> modules = organisation.getModuleRoles();
				for(PolicyModuleRolesClientDto module : modules) {
					if(module.getModule().equalsIgnoreCase(application)) {
						String[] roles = module.getRoles();
						for(int i = 0; i < roles.length; i++)
							comboBoxRole.addItem(roles[i], roles[i]);
					}
				}
			}
		}
		// Sorted so that a cookie-remembered role is found regardless of server order.
		comboBoxRole.sort();
	}
	//
	private void writeCookie(String name, String value) {
		// Cookie expiry is the current time plus the fixed millisecond offset below, so each write
		// pushes the expiry forward again.
		Date now = new Date();
		long nowLong = now.getTime();
		nowLong = nowLong + 1471228928;
		now.setTime(nowLong);
		//
		Cookies.setCookie(name, value, now);
	}
	//
	private void login() {
		// EmptyFix
		if(textBoxUser.getText().trim().length() == 0 && textBoxPassword.getText().trim().length() == 0)
			return;
		//
		if(textBoxUser.getText().trim().length() == 0) {
			// Only one field is empty here; when both are empty the method returns above without a
			// message.
			new SpiritMessagePopup(true).showInfo("messageFillInUser", language, direction);
			return;
		}
		// Trimmed text is checked, so a password of only spaces counts as empty.
		if(textBoxPassword.getText().trim().length() == 0) {
			new SpiritMessagePopup(true).showInfo("messageFillInPassword", language, direction);
			return;
		}
		//
		String blowfishUser = blowfish("USER_KEY_PLACEHOLDER", extend(textBoxUser.getText().trim()));
		// Each value is trimmed, interleaved with random letters by extend, then passed with a
		// fixed key to the page-level Blowfish.encrypt through the native blowfish method, which
		// needs that script loaded on the host page.
		String blowfishPassword = blowfish("PASSWORD_KEY_PLACEHOLDER", extend(textBoxPassword.getText().trim()));
		//
		blowfishUser = getAnnotation1() + blowfishUser;
		// The two char arrays produce the tags "{spirit1}" and "{spirit2}", which mark the user
		// and password values for the server.
		blowfishPassword = getAnnotation2() + blowfishPassword;
		//
		user = new SpiritUserClientDto();
		// Replaces the stored user with a fresh DTO carrying only the encrypted uid, password and
		// application.
		user.setUid(new String[]{blowfishUser});
		user.setUserPassword(new String[]{blowfishPassword});
		user.setLoginApplication(application);
		//
		SpiritUserRequest request = new SpiritUserRequest(user);
		// The identity-provider flag from the constructor travels with both login steps.
		request.setIsIdentityProvider(isIdentityProvider);
		//
		AuthenticationService.Util.getInstance().loginUser(request, new LoggingCallback(new UserLogin()));
	}
	//
	private String getAnnotation1() {
		// Builds the user tag from a char array; the result is "{spirit1}".
		return new String(new char[]{'{','s','p','i','r','i','t','1','}'});
	}
	//
	private String getAnnotation2() {
		// Builds the password tag the same way; the result is "{spirit2}".
		return new String(new char[]{'{','s','p','i','r','i','t','2','}'});
	}
	//
	class UserLogin implements AsyncCallback<SpiritUserResponse> {
		/**
		 * Built just before the request is sent, so the two login-mask buttons are disabled while
		 * it runs; success and failure both re-enable them.
		 */
		public UserLogin() {
			buttonSwitchToPasswordChange.setEnabled(false);
			buttonLogin.setEnabled(false);
		}
		//
		public void onFailure(Throwable caught) {
			// Server failures arrive as EhrException carrying the original exception type name;
			// the branches match it by lower-case substring, so the first listed name contained in
			// the type wins.
			if(caught instanceof EhrException) {
				EhrException login_exception = (EhrException) caught;
				// Only this case passes the server stack trace as popup detail; wrong user,
				// expired password and locked account show a message key alone.
				if(login_exception.getOriExceptionType().toLowerCase().contains(("LoginException").toLowerCase()))
					new SpiritMessagePopup(true).showWarning("messageLoginException", login_exception.getStackTraceStrg(), language, direction);
				else if(login_exception.getOriExceptionType().toLowerCase().contains(("WrongUserException").toLowerCase()))
					new SpiritMessagePopup(true).showWarning("messageLoginException", null, language, direction);
				else if(login_exception.getOriExceptionType().toLowerCase().contains(("PasswordExpiredException").toLowerCase()))
					new SpiritMessagePopup(true).showWarning("messageUserAccountExpiredException", null, language, direction);
				else if(login_exception.getOriExceptionType().toLowerCase().contains(("AccountLockedException").toLowerCase()))
					new SpiritMessagePopup(true).showWarning("messageAccountLockedException", null, language, direction);
				else if(login_exception.getOriExceptionType().toLowerCase().contains(("ChangeAfterResetException").toLowerCase())) {
					// PasswordReset
					new SpiritMessagePopup(true).showInfo("messageForcedPasswordChangeException", language, direction);
					// Returns before resetUserMask on purpose: the forced password change reads
					// the typed username and password as the current credentials, so clearing them
					// would leave the password-change mask unusable.
					switchToPasswordChange();
					return;
				}
				else
					new SpiritMessagePopup(true).showError(caught.getMessage(), "Type: " + login_exception.getOriExceptionType() + "\nMessage: " + caught.getMessage() + "\n\n************************************************************\n\n" + login_exception.getStackTraceStrg(), language, direction);
			}
			else
				new SpiritMessagePopup(true).showError(caught.getMessage(), "Type: " + caught.getClass().getName() + "\nMessage: " + caught.getMessage() + "\n\n************************************************************\n\n" + convertStackTraceToString(caught), language, direction);
			//
			resetUserMask();
		}
		//
		@Override
		public void onSuccess(SpiritUserResponse result) {
			// PasswordNotice
			PasswordPolicyWarningClientDto pp_warning = result.getUser().getPasswordPolicyWarning();
			// A warning type containing "TimeBeforeExpirationException" or
			// "GraceAuthenticationsRemainingException" gets a popup; any other type is dropped
			// without a message.
			if(pp_warning != null) {
				if(pp_warning.getException().toLowerCase().contains(("TimeBeforeExpirationException").toLowerCase())) {
					// getCounter reads the number between the first and last single quote. For
					// example, "expires in '3' days" gives 3, while 0 picks the expires-today
					// text.
					int days = getCounter(pp_warning.getMessage());
					if(days == 0)
						new SpiritMessagePopup(true).showWarning("messageUserAccountExpirationToday", null, null, language, direction);
					else
						new SpiritMessagePopup(true).showWarning("messageUserAccountExpirationInDays", new String[]{days + ""}, null, language, direction);
				}
				else if(pp_warning.getException().toLowerCase().contains(("GraceAuthenticationsRemainingException").toLowerCase())) {
					int grace = getCounter(pp_warning.getMessage());
					if(grace == 0)
						new SpiritMessagePopup(true).showWarning("messageUserAccountExpiredGraceLast", null, null, language, direction);
					else
						new SpiritMessagePopup(true).showWarning("messageUserAccountExpiredGraceLogin", new String[]{grace + ""}, null, language, direction);
				}
			}
			// The warning is removed from the user before listeners see it, so it is shown only
			// here.
			result.getUser().setPasswordPolicyWarning(null);
			//
			buttonSwitchToPasswordChange.setEnabled(true);
			// Listeners get onUserLogin before the organisation step starts; with a null
			// application there is no second step, and the masks are cleared right after.
			buttonLogin.setEnabled(true);
			//
			for(int i = 0; i < login_listener.size(); i++)
				login_listener.get(i).onUserLogin(result.getUser());
			//
			if(application != null)
				provideOrganisationalRoles(result.getUser());
			//
			resetUserMask();
		}
	}
	//
	private void resetUserMask() {
		// Clears all four password and user fields and re-enables the login-mask buttons;
		// password-change buttons are handled by their own callback.
		textBoxUser.setText("");
		textBoxPassword.setText("");
		textBoxPasswordNew.setText("");
		textBoxPasswordRetry.setText("");
		//
		buttonSwitchToPasswordChange.setEnabled(true);
		buttonLogin.setEnabled(true);
	}
	//
	private void loginOrganisationRole() {
		// Remembers the chosen organisation and role labels under cookies keyed by the user's
		// first uid; provideOrganisationalRoles reads them on the next login.
		writeCookie(user.getUid()[0] + ".loginOrganization", comboBoxOrganisation.getSelectedLabel());
		//
		writeCookie(user.getUid()[0] + ".loginRole", comboBoxRole.getSelectedLabel());
		//
		String organisation_name = comboBoxOrganisation.getSelectedLabel();
		// The DN comes from the item value and the name from its label, so both fields of the
		// organisation DTO match one list entry.
		String organisation_dn = comboBoxOrganisation.getSelectedValue();
		//
		SpiritOrganisationClientDto organisation = new SpiritOrganisationClientDto();
		organisation.setOrganisationName(organisation_name);
		organisation.setOrganisationDN(organisation_dn);
		//
		user.setLoginOrganisation(organisation);
		// The role's value and label are the same string, as provideRoles adds each role that way.
		user.setLoginRole(comboBoxRole.getSelectedValue());
		//
		// PreventPersistingEPOSMappingForExistingUser
		tmp_role_to_prevent_epsos_mapping = user.getLoginRole();
		//
		user.setDescription(new String[]{"application" + "=" + application});
		//
		SpiritUserRequest request = new SpiritUserRequest(user);
		// The request carries the stored server-side user, now with organisation, role and an
		// "application=<name>" description.
		request.setIsIdentityProvider(isIdentityProvider);
		//
		AuthenticationService.Util.getInstance().loginOrganisationRole(request, new MessagePopupCallback(new OrganisationRoleLogin()));
	}
	
	/**
	 * Holds the role chosen in loginOrganisationRole; OrganisationRoleLogin puts it back on the
	 * returned user when acting as identity provider.
	 */
	private String tmp_role_to_prevent_epsos_mapping = null;
	//
	static {
		// Runs once at class load and registers the user DTO creator factory with the shared
		// registry; a failure is printed and the class still loads.
		try {
			DtoInfoFacUSER.getInstance();
			DtoGroupCreatorFacCl.registerDtoGroupCreatorFac(new DtoCreatorFacClUSER());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	//
	class OrganisationRoleLogin implements AsyncCallback<SpiritUserResponse> {
		/**
		 * Disables both organisation-mask buttons for as long as the request is running, which
		 * blocks a double submit or going back mid-request.
		 */
		public OrganisationRoleLogin() {
			buttonOrganisationBackToLogin.setEnabled(false);
			buttonOrganisationRoleLogin.setEnabled(false);
		}
		//
		public void onFailure(Throwable caught) {
			// Only the buttons are restored; the selections stay as they were so the user can
			// retry.
			buttonOrganisationBackToLogin.setEnabled(true);
			buttonOrganisationRoleLogin.setEnabled(true);
		}
		//
		@Override
		public void onSuccess(SpiritUserResponse result) {
			// Re-enabled before switching so the mask is usable when it is shown again on the next
			// login.
			buttonOrganisationBackToLogin.setEnabled(true);
			buttonOrganisationRoleLogin.setEnabled(true);
			//
			switchToUserLogin();
			//
			SpiritUserClientDto user = result.getUser();
			//
			if(isIdentityProvider && tmp_role_to_prevent_epsos_mapping != null && tmp_role_to_prevent_epsos_mapping.length() != 0)
				user.setLoginRole(tmp_role_to_prevent_epsos_mapping);
			// The returned user's role is replaced by the locally chosen one only as identity
			// provider and only when that role is non-empty; otherwise listeners get the server's
			// value.
			for(int i = 0; i < login_listener.size(); i++)
				login_listener.get(i).onOrganisationRoleLogin(user);
		}
	}
	//
	private void passwordChange() {
		// EmptyFix
		if(textBoxPasswordNew.getText().trim().length() == 0 && textBoxPasswordRetry.getText().trim().length() == 0)
			return;
		//
		if(textBoxPasswordNew.getText().trim().length() == 0 && textBoxPasswordRetry.getText().trim().length() != 0) {
			// Both boxes empty returns above silently; these two checks cover exactly one box
			// being empty, after trimming.
			new SpiritMessagePopup(true).showInfo("messageFillInNewPassword", language, direction);
			return;
		}
		if(textBoxPasswordNew.getText().trim().length() != 0 && textBoxPasswordRetry.getText().trim().length() == 0) {
			new SpiritMessagePopup(true).showInfo("messageFillInPasswordRetry", language, direction);
			return;
		}
		// The match is checked on untrimmed text, so "abc" and "abc " differ here even though both
		// are sent trimmed.
		if(textBoxPasswordNew.getText().equals(textBoxPasswordRetry.getText()) == false) {
			new SpiritMessagePopup(true).showInfo("messagePasswordMissmatch", language, direction);
			return;
		}
		// Compares with the current password still in the login mask, which switchToPasswordChange
		// requires to be filled.
		if(textBoxPasswordNew.getText().equals(textBoxPassword.getText())) {
			new SpiritMessagePopup(true).showInfo("messagePasswordDuplicateUse", language, direction);
			return;
		}
		//
		String blowfishUser = blowfish("USER_KEY_PLACEHOLDER", extend(textBoxUser.getText().trim()));
		// The current credentials come from the login mask fields, which is why switching to this
		// mask requires both of them to be filled.
		String blowfishPassword = blowfish("PASSWORD_KEY_PLACEHOLDER", extend(textBoxPassword.getText().trim()));
		String blowfishNewPassword = blowfish("PASSWORD_KEY_PLACEHOLDER", extend(textBoxPasswordNew.getText().trim()));
		//
		blowfishUser = getAnnotation1() + blowfishUser;
		blowfishPassword = getAnnotation2() + blowfishPassword;
		// The new password gets the same extension, key and "{spirit2}" tag as the current one.
		blowfishNewPassword = getAnnotation2 () + blowfishNewPassword;
		//
		SpiritUserClientDto user = new SpiritUserClientDto();
		user.setUid(new String[]{blowfishUser});
		user.setUserPassword(new String[]{blowfishPassword});
		user.setLoginApplication(application);
		//
		SpiritUserClientDto user_modification = new SpiritUserClientDto();
		// Sent as a separate modification DTO next to the credentials DTO; this local user does
		// not touch the field used by the organisation step.
		user_modification.setUserPassword(new String[]{blowfishNewPassword});
		//
		AuthenticationService.Util.getInstance().changePassword(new SpiritUserRequest(user, user_modification), new LoggingCallback(new PasswordChange()));
	}
	//
	class PasswordChange implements AsyncCallback<SpiritUserResponse> {
		/**
		 * Disables the password-change mask buttons while the request runs; both callbacks
		 * re-enable them.
		 */
		public PasswordChange() {
			buttonPasswordChange.setEnabled(false);
			buttonPasswordChangeBackToLogin.setEnabled(false);
		}
		//
		public void onFailure(Throwable caught) {
			// Re-enabled first so every failure branch below leaves the mask usable; the typed
			// fields are kept for another try.
			buttonPasswordChange.setEnabled(true);
			buttonPasswordChangeBackToLogin.setEnabled(true);
			//
			if(caught instanceof EhrException) {
				EhrException login_exception = (EhrException) caught;
				// Same substring matching as the login failure. The policy-rule cases pass
				// getCount's quoted number as a message parameter, and any type not listed falls
				// through to a full error popup with the stack trace.
				if(login_exception.getOriExceptionType().toLowerCase().contains(("LoginException").toLowerCase()))
					new SpiritMessagePopup(true).showWarning("messagePasswordChangeException", login_exception.getStackTraceStrg(), language, direction);
				else if(login_exception.getOriExceptionType().toLowerCase().contains(("WrongUserException").toLowerCase()))
					new SpiritMessagePopup(true).showWarning("messagePasswordChangeException", null, language, direction);
				else if(login_exception.getOriExceptionType().toLowerCase().contains(("WrongPasswordException").toLowerCase()))
					new SpiritMessagePopup(true).showWarning("messagePasswordChangeException", null, language, direction);
				else if(login_exception.getOriExceptionType().toLowerCase().contains(("PasswordExpiredException").toLowerCase()))
					new SpiritMessagePopup(true).showWarning("messageUserAccountExpiredException", null, language, direction);
				else if(login_exception.getOriExceptionType().toLowerCase().contains(("AccountLockedException").toLowerCase()))
					new SpiritMessagePopup(true).showWarning("messageAccountLockedException", null, language, direction);
				else if(login_exception.getOriExceptionType().toLowerCase().contains(("PasswordToShortException").toLowerCase()))
					new SpiritMessagePopup(true).showWarning("messagePasswordMinimumLengthException", getCount(login_exception.getMessage()), login_exception.getStackTraceStrg(), language, direction);
				else if(login_exception.getOriExceptionType().toLowerCase().contains(("PasswordMinimumUpperCaseCharacterException").toLowerCase()))
					new SpiritMessagePopup(true).showWarning("messagePasswordMinimumUpperCaseCharacterException", getCount(login_exception.getMessage()), login_exception.getStackTraceStrg(), language, direction);
				else if(login_exception.getOriExceptionType().toLowerCase().contains(("PasswordMinimumLowerCaseCharacterException").toLowerCase()))
					new SpiritMessagePopup(true).showWarning("messagePasswordMinimumLowerCaseCharacterException", getCount(login_exception.getMessage()), login_exception.getStackTraceStrg(), language, direction);
				else if(login_exception.getOriExceptionType().toLowerCase().contains(("PasswordMinimumDigitException").toLowerCase()))
					new SpiritMessagePopup(true).showWarning("messagePasswordMinimumDigitException", getCount(login_exception.getMessage()), login_exception.getStackTraceStrg(), language, direction);
				else if(login_exception.getOriExceptionType().toLowerCase().contains(("PasswordMinimumSpecialCharacterException").toLowerCase()))
					new SpiritMessagePopup(true).showWarning("messagePasswordMinimumSpecialCharacterException", getCount(login_exception.getMessage()), login_exception.getStackTraceStrg(), language, direction);
				else if(login_exception.getOriExceptionType().toLowerCase().contains(("PasswordInHistoryException").toLowerCase()))
					new SpiritMessagePopup(true).showWarning("messagePasswordInHistoryException", login_exception.getStackTraceStrg(), language, direction);
				else if(login_exception.getOriExceptionType().toLowerCase().contains(("InsufficientPasswordQualityException").toLowerCase()))
					new SpiritMessagePopup(true).showWarning("messageInsufficientPasswordQualityException", "Type: " + login_exception.getOriExceptionType() + "\nMessage: " + caught.getMessage() + "\n\n" + login_exception.getStackTraceStrg(), language, direction);
				else
					new SpiritMessagePopup(true).showError(caught.getMessage(), "Type: " + login_exception.getOriExceptionType() + "\nMessage: " + caught.getMessage() + "\n\n" + login_exception.getStackTraceStrg(), language, direction);
			}
			else
				new SpiritMessagePopup(true).showError(caught.getMessage(), "Type: " + caught.getClass().getName() + "\nMessage: " + caught.getMessage() + "\n\n" + convertStackTraceToString(caught), language, direction);
		}
		//
		@Override
		public void onSuccess(SpiritUserResponse result) {
			// Success returns to the login mask and clears every field, so the user logs in again
			// with the new password.
			buttonPasswordChange.setEnabled(true);
			buttonPasswordChangeBackToLogin.setEnabled(true);
			//
			switchToUserLogin();
			//
			resetUserMask();
		}
	}
	//
	private String[] getCount(String exception) {
		// Returns the text between the first and last single quote as a one-element parameter
		// array. For example, "minimum is '8'" gives {"8"}; a message without quotes makes
		// substring(0, -1) throw.
		String count = exception.substring(exception.indexOf("'") + 1, exception.lastIndexOf("'"));
		return new String[]{count};
	}
	//
	private int getCounter(String exception) {
		// Same extraction parsed as an int; a missing number or quotes throws, which is not caught
		// here.
		return new Integer(exception.substring(exception.indexOf("'") + 1, exception.lastIndexOf("'"))).intValue();
	}
	//
	private void switchToUserLogin() {
		// clear() empties the one cell before the login grid goes back in.
		clear();
		setWidget(0, 0, gridUserLogin);
		//
		buttonSwitchToPasswordChange.setEnabled(true);
		buttonLogin.setEnabled(true);
	}
	//
	public void finish() {
		// Public way for the host to return the widget to the username/password mask.
		switchToUserLogin();
	}
	//
	private void switchToOrganisationRoleLogin() {
		// Login buttons stay as they are; the login callbacks re-enable them.
		clear();
		setWidget(0, 0, gridOrganisationLogin);
	}
	//
	private void switchToPasswordChange() {
		// EmptyFix
		if(textBoxUser.getText().trim().length() == 0 && textBoxPassword.getText().trim().length() == 0)
			return;
		//
		if(textBoxUser.getText().trim().length() == 0) {
			// Same checks as login(): both empty returns silently, and otherwise each missing
			// field gets its own message.
			new SpiritMessagePopup(true).showInfo("messageFillInUser", language, direction);
			return;
		}
		if(textBoxPassword.getText().trim().length() == 0) {
			new SpiritMessagePopup(true).showInfo("messageFillInPassword", language, direction);
			return;
		}
		//
		clear();
		// The typed username and password stay in the hidden login mask and are read later by
		// passwordChange.
		setWidget(0, 0, gridPasswordChange);
	}
	//
	public static native String blowfish(String key, String text)/*-{
		return $wnd.Blowfish.encrypt(text, key, {
			cipherMode: 1,
			outputType: 0
		});
	}-*/;
	//
	private String convertStackTraceToString(Throwable exception) {
		// Message first, then one line for each stack frame; used as popup detail for
		// non-EhrException failures.
		StringBuffer buffer = new StringBuffer();
		buffer.append(exception.getMessage() + "\n");
		StackTraceElement[] element = exception.getStackTrace();
		for(int i = 0; i < element.length; i++)
			buffer.append(element[i] + "\n");
		return buffer.toString();
	}
	//
	@Override
	public void onLanguageChange(String selected_language_code, Direction direction, LanguageProperties main_language_properties) {
		// The incoming main properties are not used; the widget loads its own "SpiritLogin" bundle
		// for the selected code, and changeLanguage runs on arrival.
		this.direction = direction;
		LanguageLoaderService.Util.getInstance().loadLanguage("SpiritLogin", "language.application", "SpiritLogin", selected_language_code, new MessagePopupCallback(new LanguageLoader()));
	}
	//
	@Override
	public void onLanguageInitialRecieve(String selected_language_code, Direction direction, LanguageProperties main_language_properties) {
		// Same loading as onLanguageChange; the constructor calls this with LTR and its default
		// language code.
		this.direction = direction;
		LanguageLoaderService.Util.getInstance().loadLanguage("SpiritLogin", "language.application", "SpiritLogin", selected_language_code, new MessagePopupCallback(new LanguageLoader()));
	}
	//
	class LanguageLoader implements AsyncCallback<LanguageProperties> {
		/**
		 * A failed load keeps the current texts.
		 */
		public void onFailure(Throwable caught) {
			return;
		}
		@Override
		public void onSuccess(LanguageProperties result) {
			// Each loaded bundle replaces the texts; responses are applied in arrival order, so a
			// slower earlier request can overwrite a newer one.
			changeLanguage(result);
		}
	}
	//
	private void changeLanguage(LanguageProperties language) {
		// Stored for the message popups and for later calls from ConfigurationRequest.
		this.language = language;
		//
		labelUser.setText(language.getString("login.username"));
		labelPassword.setText(language.getString("login.password"));
		labelOrganisation.setText(language.getString("login.organisation"));
		labelRole.setText(language.getString("login.role"));
		labelPasswordNew.setText(language.getString("login.password.new"));
		labelPasswordRetry.setText(language.getString("login.password.retry"));
		buttonSwitchToPasswordChange.setText(language.getString("login.change"));
		buttonPasswordChange.setText(language.getString("login.change"));
		buttonPasswordChangeBackToLogin.setText(language.getString("login.back"));
		buttonOrganisationBackToLogin.setText(language.getString("login.back"));
		buttonLogin.setText(language.getString("login.login"));
		buttonOrganisationRoleLogin.setText(language.getString("login.login"));
		// The quality link exists only when setCustomPasswordLink created it.
		if(linkPasswordQuality != null)
			linkPasswordQuality.setText(language.getString("login.password.quality"));
		// Rebuilds the policy tooltip in the new language from the stored counts.
		changeTooltip();
	}
	//
	private void changeTooltip() {
		// Localized counterpart of the English tooltip. Each positive count adds one line with the
		// count as parameter; for example length 8 and digits 1 give two lines.
		String tooltip = "";
		if(0 < length)
			tooltip = tooltip + language.getString("login.tooltip.password.length", new String[]{"" + length}) + "\n";
		if(0 < upper_case)
			tooltip = tooltip + language.getString("login.tooltip.password.upper.case", new String[]{"" + upper_case}) + "\n";
		if(0 < lower_case)
			tooltip = tooltip + language.getString("login.tooltip.password.lower.case", new String[]{"" + lower_case}) + "\n";
		if(0 < digits)
			tooltip = tooltip + language.getString("login.tooltip.password.digits", new String[]{"" + digits}) + "\n";
		if(0 < special)
			tooltip = tooltip + language.getString("login.tooltip.password.special.character", new String[]{"" + special}) + "\n";
		// With no rule, null is passed instead of an empty string.
		if(tooltip.equals(""))
			tooltip = null;
		//
		textBoxPasswordNew.setTooltipText(tooltip);
		textBoxPasswordRetry.setTooltipText(tooltip);
	}
	//
	@Override
	public void mirror(Direction direction) {
		// Runs only on an actual change and mirrors all three grids, including the two not on
		// screen, so switching masks later shows the same direction.
		if (mirror.getDirection().equals(direction) == false) {
			mirror.setDirection(direction);
			mirror.mirror(gridUserLogin);
			mirror.mirror(gridPasswordChange);
			mirror.mirror(gridOrganisationLogin);
		}
	}
	//
	private String extend(String s) {
		// Seeded with the current time, so each call produces different filler letters.
		Random generator = new Random(System.currentTimeMillis());
		char[] characters = s.toCharArray();
		char[] extended = new char[characters.length * 2];
		for(int i = 0; i < characters.length; i++) {
			extended[i * 2] = characters[i];
			// Adds a random letter from 65 to 90, which is 'A' to 'Z', after each character,
			// doubling the length. For example, "ab" may become "aKbQ".
			int random = generator.nextInt(26) + 65;
			extended[i * 2 + 1] = (char) random;
		}
		return new String(extended);
	}
}
