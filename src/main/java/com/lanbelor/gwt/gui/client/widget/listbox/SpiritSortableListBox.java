package com.lanbelor.gwt.gui.client.widget.listbox;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.user.client.DOM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Extension form SpritListBox for auto sort
 */

public class SpiritSortableListBox extends SpiritListBox {
	
	/** May sort the list */
	private boolean sortEnabled = true;
	
	public SpiritSortableListBox() {
	}

	public SpiritSortableListBox(Element element) {
		super(element);
	}

	public SpiritSortableListBox(String id, boolean isMultipleSelect, List<SpiritListBoxItem> items) {
		super(id, isMultipleSelect, items);
	}

	public void setSortEnabled(boolean sortEnabled) {
		this.sortEnabled = sortEnabled;
	}

	public boolean isSortEnabled() {
		return sortEnabled;
	}

	/**
	 * Sets the elements of the select area
	 * 
	 * @param items
	 */
	public Collection<SpiritListBoxItem> initListBox(List<SpiritListBoxItem> items) {
		// Items are keyed by label, so entries with equal labels collapse to the last one. The
		// TreeMap orders labels in natural String order, which is case-sensitive. When sorting is
		// enabled, items must not be null.
		if (sortEnabled) { // sort list for initialization 
			HashMap<String, SpiritListBoxItem> sortMap = new HashMap<String, SpiritListBoxItem>();
			for (SpiritListBoxItem item : items)
				sortMap.put(item.getLabel(), item);
			TreeMap<String, SpiritListBoxItem> sortedMap = new TreeMap<String, SpiritListBoxItem>(sortMap);
			Collection<SpiritListBoxItem> sortedItems = sortedMap.values();
			super.initListBox(sortedItems);
			// The caller gets the sorted collection, which matches the option order.
			return sortedItems;
		} 
			
		super.initListBox(items);
		return items;
	}
	
	/**
	 * Sets the elements of the select area. If enabled a sort is done after the update
	 * 
	 * @param items
	 */
	@Override
	public void updateListBox(List<SpiritListBoxItem> items) {
		super.updateListBox(items);
		if(sortEnabled) 
			sort();
	}

	/**
	 * Sorts all elements which are stored in the list. No new objects are added to 
	 * the internalObjectList of the parent class.
	 */
	public void sort() {
		Element select = getElement();

		// All label/value pairs are copied out before clear(true) removes the options. The rebuilt
		// options are unselected afterwards.
		NodeList<Element> nl = select.getElementsByTagName("option");
		HashMap<String, String> sortMap = new HashMap<String, String>();

		// read all elements of listbox and sort them
		int childs = nl.getLength();
		for(int i = 0; i < childs; i++) {
			Element option = nl.getItem(i);
			String label = option.getInnerText();
			String value = option.getAttribute("value");
			if (value == null)
				value = label;
			// Keying by label means options with equal labels keep only the last value read.
			sortMap.put(label, value);
		}

		TreeMap<String, String> sortedMap = new TreeMap<String, String>(sortMap);
		Iterator<Map.Entry<String, String>> i = sortedMap.entrySet().iterator();

		// Stored objects are kept, so the rebuilt options still map to their objects by value.
		clear(true);
		// readd elements
		while(i.hasNext()) {
			Map.Entry<String, String> entry = i.next();
			String label = entry.getKey();
			String value = entry.getValue();

			// create new option for output
			Element option = DOM.createOption();
			option.setInnerText(label);
			option.setAttribute("value", value);
			select.appendChild(option);
		}
	}
	
	/**
	 * Sorts all elements which are stored in the list if they are integer values. 
	 * No new objects are added to the internalObjectList of the parent class.
	 */ 
	public void sortInt() {
		Element select = getElement();

		NodeList<Element> nl = select.getElementsByTagName("option");
		// The numbered options are written back from position 1 when an empty option exists. That
		// empty option is therefore expected to be the first option.
		boolean containsEmptyField = false; // if field was empty add always as first
		
		List<Integer> list = new ArrayList<Integer>();
		HashMap<Integer, String> hm = new HashMap<Integer, String>();

		// read all elements of listbox and sort them
		int childs = nl.getLength();
		for(int i = 0; i < childs; i++) {
			Element option = nl.getItem(i);
			String label = option.getInnerText();
			String value = option.getAttribute("value");
			if (value == null)
				value = label;
			
			if(value != null && !value.equals("")) {
				// Every non-empty value must parse as an integer, or NumberFormatException is
				// thrown.
				Integer intValue = new Integer(value);
				list.add(intValue);
				hm.put(intValue, label);
			}
			else
				containsEmptyField = true;
		}

		IntegerSorter sorter = new IntegerSorter();
		Collections.sort(list, sorter);

		int counter = 0;
		if(containsEmptyField) // start at 1
			counter = 1;

		for(Integer integer : list) {
			String label = hm.get(integer);
			String value = integer.toString();

			// create new option for output
			Element option = DOM.createOption();
			option.setInnerText(label);
			option.setAttribute("value", value);

			// Options are replaced in place, so the option count stays the same and no clear is
			// needed.
			Element e = nl.getItem(counter++);
			select.replaceChild(option, e);
		}
	}
	
	class IntegerSorter implements Comparator<Integer> {

		public IntegerSorter() {
		}

		@Override
		public int compare(Integer o1, Integer o2) {
			return o1.compareTo(o2);
		}
	}	
}
