package com.lanbelor.translation;

/**
 * Language codes of locales.
 */
public class Translation
{
	/**
	 * The language of a locale, e.g. "de" of "de_at" or "de-AT".
	 */
	public static String getLanguageFromLocale(String locale)
	{
		return locale.split("[_-]")[0];
	}
}
