/*
 * A sorted list box of languages with a blank first entry, which picks a start language from a
 * cookie, then the browser, then a default. The five-argument constructor also loads that
 * language's properties through LanguageLoaderService. On each user change it reloads the
 * properties, rewrites the one-week cookie and notifies listeners. The two-argument form only
 * selects. Listeners get onLanguageInitialRecieve for the first load and onLanguageChange after
 * that, each with the selected code and direction. initLanguage narrows the list or restores it.
 */
package com.lanbelor.gwt.language.client.widget;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.gui.client.widget.listbox.SpiritListBoxItem;
import com.lanbelor.gwt.gui.client.widget.listbox.SpiritSortableListBox;
import com.lanbelor.gwt.language.client.dataobject.Language;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.client.listener.LanguageChangeListener;
import com.lanbelor.gwt.language.client.rpc.LanguageLoaderService;
import com.lanbelor.gwt.rpc.client.MessagePopupCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LanguageChooser extends SpiritSortableListBox
{
	/**
	 * Events go to listeners in registration order, and null entries are skipped.
	 */
	private List<LanguageChangeListener> languageChangeListener = new ArrayList<>();
	private String selectedLanguageCode = null;
	private HasDirection.Direction selectedLanguageDirection = null;
	/**
	 * Holds the last properties received from either loader, and stays null until the first reply.
	 */
	private LanguageProperties languageProperties = null;

	private String applicationName = null;
	private String path = null;
	private String file = null;
	private Language[] languages = null;
	private String defaultLanguage = null;

	private static final String COOKIE_LANGUAGE_CODE = "selectedLanguageCode";


	/**
	 * Handles the first load, and a failure does nothing here.
	 */
	class MainLanguageLoader implements AsyncCallback<LanguageProperties> 
	{
		@Override
		public void onFailure(Throwable caught) 
		{
			// nothing
		}

		@Override
		public void onSuccess(LanguageProperties result) 
		{
			// The reply is handled after the constructor has finished, so selectedLanguageCode and
			// the direction are already set when listeners receive them.
			provideMainLanguageProperties(result); 
		}				
	}
	class ChangeLanguageLoader implements AsyncCallback<LanguageProperties> 
	{
		/**
		 * The code is captured when the loader is created, so selectedLanguageCode must be set
		 * first. For example, if the user picks "de" and then "fr" before the "de" reply arrives,
		 * that reply is dropped because the field now holds "fr".
		 */
		private final String code = selectedLanguageCode; // a reply for a code no longer selected is dropped

		public void onFailure(Throwable caught) 
		{		
			// nothing
		}

		public void onSuccess(LanguageProperties result) 
		{
			if(java.util.Objects.equals(code, selectedLanguageCode)) provideChange(result);
		}	
	}

	public LanguageChooser(Language[] languages, String defaultLanguage)
	{
		super("languageChooser", false, createListBoxItems(languages));
		
		// The fields are set before the lookups below, because getLanguage reads this.languages.
		this.languages = languages;
		this.defaultLanguage = defaultLanguage;
		
		if(languages == null) return;
		
		String code = Cookies.getCookie(COOKIE_LANGUAGE_CODE); // read cookie
		String browserLanguage = getBrowserLanguage();

		// language selection
		if(code == null || code.length() == 0)
		{
			if(browserLanguage != null)
			{
				if(browserLanguage.indexOf("-") != -1)
				{
					// Only the language part is kept, so "pt-BR" becomes "pt". A plain tag goes
					// through getLanguage, which turns an unknown code into "en".
					code = browserLanguage.substring(0, browserLanguage.indexOf("-"));				
				}
				else
				{
					code = getLanguage(browserLanguage).getCode();
				}
			}
			else
			{
				code = defaultLanguage;
			}
		}
		
		sort();
		
		// This constructor loads nothing, adds no change handler, writes no cookie and leaves
		// selectedLanguageCode null.
		if(!selectLanguage(code))
		{
			selectLanguage(defaultLanguage);  // not exists in the list select default
			code = defaultLanguage;
		}
	}

	public LanguageChooser(String applicationName, String path, String file, Language[] languages, String defaultLanguage)
	{
		super("languageChooser", false, createListBoxItems(languages));

		this.applicationName = applicationName;
		this.path = path;
		this.file = file;
		this.languages = languages;
		this.defaultLanguage = defaultLanguage;

		if(languages == null) { return; }
		
		String code = Cookies.getCookie(COOKIE_LANGUAGE_CODE); // read cookie
		String browserLanguage = getBrowserLanguage();

		if((code == null) || (code.length() == 0)) 
		{
			if(browserLanguage != null)
			{
				if(browserLanguage.indexOf("-") != -1)
				{
					code = browserLanguage.substring(0, browserLanguage.indexOf("-"));				
				}
				else
				{
					code = getLanguage(browserLanguage).getCode();
				}
			}
			else
			{
				code = defaultLanguage;
			}
		}

		sort();

		if(!selectLanguage(code))
		{
			selectLanguage(defaultLanguage);  // not exists in the list select default
			code = defaultLanguage;
		}


		// The load uses the chosen code, and selectedLanguageCode is assigned further down, before
		// the reply can be handled.
		LanguageLoaderService.Util.getInstance().loadLanguage(applicationName, path, file, code, new MessagePopupCallback(new MainLanguageLoader()));

		this.addChangeHandler(new ChangeHandler() {
			public void onChange(ChangeEvent event) {
				// reload the language properties for the newly selected language
				LanguageChooser.this.selectedLanguageCode = getSelectedValue();
				// selectedLanguageCode is set before the new ChangeLanguageLoader captures it. A
				// blank selection has no listed entry, so it gets the "en" fallback direction.
				LanguageChooser.this.selectedLanguageDirection = getLanguage(LanguageChooser.this.selectedLanguageCode).getDirection();	   
				LanguageLoaderService.Util.getInstance().loadLanguage(LanguageChooser.this.applicationName, LanguageChooser.this.path, LanguageChooser.this.file, LanguageChooser.this.selectedLanguageCode, new MessagePopupCallback(new ChangeLanguageLoader()));
				LanguageChooser.this.writeLanguageCookie(LanguageChooser.this.selectedLanguageCode); // create new cookie
			}
		});

		writeLanguageCookie(code); // create new cookie

		this.selectedLanguageCode = code;
		// getLanguage never returns null, so an unlisted code takes the direction of the "en"
		// entry, or DEFAULT if there is none.
		this.selectedLanguageDirection = getLanguage(code).getDirection();
	}

	private static List<SpiritListBoxItem> createListBoxItems(Language[] languages)
	{
		if(languages == null || languages.length == 0) return null;

		List<SpiritListBoxItem> items = new ArrayList<SpiritListBoxItem>();
		items.add(new SpiritListBoxItem("", "", null));

		for(Language language : languages) 
			items.add(new SpiritListBoxItem(language.getValue(), language.getCode(), null));

		return items;
	}

	public void initLanguage(Language[] languages)
	{
		// A null array restores the full list from the constructor without reloading properties.
		if(languages == null) { initAllLanguage(); return; } 

		clear();
		addItem("", "");

		for(Language language : languages) 	addItem(language.getValue(), language.getCode());  

		sort();    

		// A single language is chosen on the user's behalf: index 1 is selected, its properties
		// are loaded and the cookie is rewritten.
		if(languages.length == 1)
		{
			this.setSelectedIndex(1);
			this.selectedLanguageCode = this.getValue(this.getSelectedIndex());
			// getLanguage searches the constructor's full array, not the narrowed one passed in,
			// so the direction comes from there.
			this.selectedLanguageDirection = getLanguage(selectedLanguageCode).getDirection();

			LanguageLoaderService.Util.getInstance().loadLanguage(this.applicationName, this.path, this.file, this.selectedLanguageCode, new MessagePopupCallback(new ChangeLanguageLoader()));
			writeLanguageCookie(this.selectedLanguageCode); // create new cookie
		}
		else
		{
			// keep the current language; stop if it is not in the new list
			if(!selectLanguage(this.selectedLanguageCode))
			{
				return;
			}    	    	

			// This is reached only when the current code is still listed, and listeners then get
			// onLanguageChange with the reloaded properties.
			this.selectedLanguageDirection = getLanguage(selectedLanguageCode).getDirection();
			LanguageLoaderService.Util.getInstance().loadLanguage(this.applicationName, this.path, this.file, this.selectedLanguageCode, new MessagePopupCallback(new ChangeLanguageLoader()));
			this.writeLanguageCookie(this.selectedLanguageCode);    	
		}		
	}

	private void initAllLanguage()
	{
		// The current value is read before clear() wipes the items, so the same code can be
		// reselected once the list is rebuilt.
		String code = getValue(this.getSelectedIndex());

		clear();
		addItem("", "");

		for(Language language : languages) 	addItem(language.getValue(), language.getCode());  

		sort();
		selectLanguage(code);  		
	}

	private boolean selectLanguage(String code)
	{
		for(int i=0; i<getItemCount(); i++) 
		{
			if(getValue(i).equals(code))
			{
				setSelectedIndex(i);
				return true;
			}
		}

		return false;
	}

	private Language getLanguage(String code) 
	{        
		for(int i=0; i<this.languages.length; i++)
			if(this.languages[i].getCode().equals(code)) return this.languages[i];

		// The recursion ends here. An unknown code tries the "en" entry, and if there is none it
		// gets a new English Language with a null name and DEFAULT direction.
		if("en".equals(code)) return new Language("en", null, null); // no English entry: English with the default direction
		return getLanguage("en"); // default language
	}

	private void writeLanguageCookie(String selectedLanguageCode)
	{
		Date now = new Date();
		long nowLong = now.getTime();
		// 604,800,000 ms, so the cookie expires a week after each write.
		nowLong += (1000 * 60 * 60 * 24 * 7);  // one week in milliseconds

		now.setTime(nowLong);

		Cookies.setCookie(COOKIE_LANGUAGE_CODE, selectedLanguageCode, now); // create cookie	
	}


	//Events	
	public void addLanguageChangeListener(LanguageChangeListener listener) 
	{
		this.languageChangeListener.add(listener);
    
		// A listener added after the first reply gets onLanguageInitialRecieve at once with the
		// current state, so it does not miss the initial load.
		if(getMainLanguageProperties() != null)
		{
			listener.onLanguageInitialRecieve(getSelectedLanguageCode(), getSelectedLanguageDirection(), getMainLanguageProperties());
		}
	}

	public void removeLanguageChangeListener(LanguageChangeListener listener) 
	{
		this.languageChangeListener.remove(listener);
	}

	//get methods

	public String getSelectedLanguageCode() 
	{
		return this.selectedLanguageCode;
	}


	public HasDirection.Direction getSelectedLanguageDirection() 
	{
		return this.selectedLanguageDirection;
	}

	public LanguageProperties getMainLanguageProperties() 
	{
		return this.languageProperties;
	}

	private void provideMainLanguageProperties(LanguageProperties languageProperties) 
	{
		// The properties are stored before notifying, so getMainLanguageProperties called inside a
		// listener already returns them.
		this.languageProperties = languageProperties;
		
		for(LanguageChangeListener listener : this.languageChangeListener)
		{
			if(listener != null)
			{
				listener.onLanguageInitialRecieve(this.selectedLanguageCode, this.selectedLanguageDirection, languageProperties);
			}
		}
	}

	private void provideChange(LanguageProperties languageProperties) 
	{
		// Same order as provideMainLanguageProperties, but listeners get onLanguageChange.
		this.languageProperties = languageProperties;
		
		for(LanguageChangeListener listener : this.languageChangeListener)
		{
			if(listener != null)
			{
				listener.onLanguageChange(this.selectedLanguageCode, this.selectedLanguageDirection, languageProperties);
			}
		}
	}

	/**
	 * JSNI reads navigator.language, or navigator.userLanguage when the first is not set.
	 */
	protected static native String getBrowserLanguage()/*-{
    return navigator.language || navigator.userLanguage; 
	}-*/;
}
