/*
 * Sortable list box that relabels its options when a language event arrives: both listener
 * callbacks pass the language properties to changeLanguage, which looks up each option's value as
 * a key, replaces the visible text where the lookup differs, re-sorts by the new labels if sorting
 * is enabled, and then reselects the value that was selected before.
 */
package com.lanbelor.gwt.gui.client.widget.listbox;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.i18n.client.HasDirection;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.client.listener.LanguageChangeListener;

import java.util.List;

/**
 * Extension form SpiritSortableListBox for language udpdate
 */

public class SpiritTranslatableListBox extends SpiritSortableListBox implements LanguageChangeListener {
	
	public SpiritTranslatableListBox() {
	}

	public SpiritTranslatableListBox(Element element) {
		super(element);
	}

	public SpiritTranslatableListBox(String id, boolean isMultipleSelect, List<SpiritListBoxItem> items) {
		super(id, isMultipleSelect, items);
	}
	
	/**
	 * Returns the current visible text of the first option whose value matches, or null when none
	 * does.
	 */
	public String getTranslatedLabel(String value) {
		if(value == null)
			return null;
		
		int items = getItemCount();
		for (int i = 0; i < items; i++) {
			String v = getValue(i);
			if(value.equals(v))
				return getItemText(i);
		}
		
		return null;
	}
	
	@Override
	public void onLanguageChange(String selected_language_code, HasDirection.Direction direction, LanguageProperties languageProperties) {
		changeLanguage(languageProperties);
	}

	@Override
	public void onLanguageInitialRecieve(String selected_language_code, HasDirection.Direction direction, LanguageProperties languageProperties) {
		changeLanguage(languageProperties);
	}

	/**
	 * All values of the list which contain keys are exchanged with the real texts.
	 * After this method the selected Value is again selected.
	 * 
	 * @param language
	 */
	public void changeLanguage(LanguageProperties language) {
		// The selected value is read first because sort() rebuilds every option, so it is needed
		// afterwards to restore the selection.
		String selectedValue = getSelectedValue();
				
		Element select = getElement();

		NodeList<Element> nl = select.getElementsByTagName("option");

		// translate the labels of all options of the listbox
		int childs = nl.getLength();
		for(int i = 0; i < childs; i++) {
			Element option = nl.getItem(i);
			String value = option.getAttribute("value");
			String translatedValue = language.getString(value);
			// Options whose lookup returns the value unchanged keep their existing text.
			if(!value.equals(translatedValue))
				option.setInnerText(translatedValue);
		}
		
		if(isSortEnabled()) 
			sort();
		
		setSelectedValue(selectedValue);
	}
}
