package com.lanbelor.gwt.language.client.listener;

import com.lanbelor.gwt.language.client.dataobject.Language;

/**
 * Told when another country is chosen, with that country's languages (null for the blank entry).
 */
public interface CountryChangeListener
{
	void onCountryChange(Language[] languages);
}
