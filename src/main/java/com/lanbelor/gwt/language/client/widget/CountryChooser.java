/*
 * A sorted list box of countries with a blank first entry. The constructor picks the start country
 * from a cookie, then from the browser language, then from the default, selects it and saves it in
 * a cookie that lasts a week. On each user change it stores the new code, sends listeners that
 * country's languages and rewrites the cookie.
 */
package com.lanbelor.gwt.language.client.widget;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.Cookies;
import com.lanbelor.gwt.gui.client.widget.listbox.SpiritListBoxItem;
import com.lanbelor.gwt.gui.client.widget.listbox.SpiritSortableListBox;
import com.lanbelor.gwt.language.client.dataobject.Country;
import com.lanbelor.gwt.language.client.listener.CountryChangeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CountryChooser extends SpiritSortableListBox
{  
	/**
	 * Holds the code chosen at construction or by the last change, and stays null when the country
	 * array is null.
	 */
	private String selectedCountryCode = null;

	private Country[] countries = null;
	private String default_country = null;
	private List<CountryChangeListener> listeners = new ArrayList<CountryChangeListener>();

	private final static String COOKIE_COUNTRY_CODE = "selectedCountryCode";


	public CountryChooser(Country[] countries, String default_country)
	{
		super("countryChooser", false, createListBoxItems(countries));

		// The fields are set before the lookups below, because getCountry reads this.countries.
		this.countries = countries;
		this.default_country = default_country;

		// With no countries, no selection, change handler or cookie is set up.
		if(countries == null) { return; }		

		String code = Cookies.getCookie(COOKIE_COUNTRY_CODE); // read cookie
		String browserLanguage = getBrowserLanguage();

		if((code == null) || (code.length() == 0))
		{
			if(browserLanguage != null)
			{
				if(browserLanguage.indexOf("-") != -1)
				{
					// A regional tag keeps the part after the dash, so "en-GB" yields "GB". A
					// plain tag is looked up as a country code instead.
					code = browserLanguage.substring(browserLanguage.indexOf("-")+1, browserLanguage.length());				
				}
				else
				{
					Country country = getCountry(browserLanguage);
					code = country == null ? default_country : country.getCode();
				}
			}
			else
			{
				code = default_country;
			}
		}

		sort();

		// If the code is not among the items, the default is selected without checking that it is
		// listed, and the default is what the cookie then stores.
		if(!selectCountry(code))
		{
			selectCountry(default_country);  // not exists in the list select default
			code = default_country;
		}

		this.addChangeHandler(new ChangeHandler() {
			public void onChange(ChangeEvent event) {
				CountryChooser.this.selectedCountryCode = getSelectedValue();
				CountryChooser.this.provideChange(CountryChooser.this.selectedCountryCode);
				CountryChooser.this.writeCountryCookie(CountryChooser.this.selectedCountryCode); // create new cookie
			}
		});

		writeCountryCookie(code); // create new cookie
		this.selectedCountryCode = code;
	}

	private static List<SpiritListBoxItem> createListBoxItems(Country[] countries)
	{
		if(countries == null || countries.length == 0) return null;

		List<SpiritListBoxItem> items = new ArrayList<SpiritListBoxItem>();
		// The blank first item has an empty value, which provideChange turns into a null language
		// list for listeners.
		items.add(new SpiritListBoxItem("", "", null));

		for(Country country : countries) 
			items.add(new SpiritListBoxItem(country.getValue(), country.getCode(), null));

		return items;
	}

	private boolean selectCountry(String code)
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

	private Country getCountry(String code) 
	{        
		for(Country country : this.countries) if(country.getCode().equals(code)) return country;

		// An unknown code falls back to the "US" entry. The recursion stops at "US", so if "US" is
		// not listed the result is null and the caller uses default_country.
		return "US".equals(code) ? null : getCountry("US"); // default country, null if not listed
	}

	private void provideChange(String selectedCountryCode) 
	{
		// An empty or null code sends null to every listener. Afterwards, listeners also get the
		// languages of each country whose code equals the selection.
		if(selectedCountryCode == null || selectedCountryCode.equals("")) 
		{
			for(CountryChangeListener listener : this.listeners)
			{
				listener.onCountryChange(null);
			}
		}

		for(Country country : this.countries)
		{
			if(country.getCode().equals(selectedCountryCode))
			{
				for(CountryChangeListener listener : this.listeners)
				{
					listener.onCountryChange(country.getLanguages());
				}
			}
		}
	}		

	public void addContryChangeListener(CountryChangeListener listener) 
	{
		this.listeners.add(listener);
	}

	public void removeContryChangeListener(CountryChangeListener listener) 
	{
		this.listeners.remove(listener);
	}

	private void writeCountryCookie(String selectedCountryCode)
	{
		Date now = new Date();
		long nowLong = now.getTime();
		// 1000*60*60*24*7 = 604,800,000 ms, which still fits in an int.
		nowLong += (1000 * 60 * 60 * 24 * 7);  // one week in milliseconds

		now.setTime(nowLong);

		Cookies.setCookie(COOKIE_COUNTRY_CODE, selectedCountryCode, now); // create cookie	
	}

	public String getSelectedCountryCode() 
	{
		return this.selectedCountryCode;
	}

	/**
	 * JSNI reads navigator.language, falling back to navigator.userLanguage.
	 */
	protected static native String getBrowserLanguage()/*-{
    return navigator.language || navigator.userLanguage; 
	}-*/;
}
