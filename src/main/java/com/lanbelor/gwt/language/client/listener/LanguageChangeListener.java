package com.lanbelor.gwt.language.client.listener;

import com.google.gwt.i18n.client.HasDirection;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

/**
 * Told when language properties arrive: the first time through onLanguageInitialRecieve, after
 * that through onLanguageChange.
 */
public interface LanguageChangeListener
{
	void onLanguageChange(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties languageProperties);

	void onLanguageInitialRecieve(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties languageProperties);
}
