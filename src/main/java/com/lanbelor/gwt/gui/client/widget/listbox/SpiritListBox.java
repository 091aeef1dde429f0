package com.lanbelor.gwt.gui.client.widget.listbox;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Node;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.ListBox;
import com.lanbelor.gwt.gui.client.widget.tooltip.SpiritTooltipListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * GWT equivalent of a HTML select
 * 
 * This Class extends the classic GWT ListBox.
 * - Items contain a visible lable, a value (used as the real option value) and an invisible object 
 *   which may be used for cross references to business objects
 * - Method for adding items: addItem(), insertItem()
 * - Method fro removing items: removeItems(), removeItem(), removeSelectedValues(), clear(), clear(boolean isSorting)
 * - Methods for reading items of the listbox: getItem(), getItems(), getSelectedItems(), getSelectedItem()
 *   and its _Object pendants
 */
public class SpiritListBox extends ListBox {
	
	// Objects of the internal List are contained here (with the value as key)
	private HashMap<String, SpiritListBoxItem> internalObjectList;

	// Tooltip for selected element
	private SpiritTooltipListener tooltip = null;

	/**
	 * Creates an empty list box in a single selection mode.
	 */
	public SpiritListBox() {
		super();
		
		internalObjectList = new HashMap<String, SpiritListBoxItem>();
		addTooltip();
	}

	/**
	 * Constructor for wrapping based on an existing element
	 * 
	 * @param element
	 *            element of the "select" - DOM node
	 */
	public SpiritListBox(Element element) { // wrapper Elemt
		super(element);
		
		internalObjectList = new HashMap<String, SpiritListBoxItem>();
		addTooltip();
	}

	/**
	 * @param id
	 *            html id attribute
	 * @param isMultipleSelect
	 *            if true a multiple select area is created
	 * @param items
	 *            all elements of the select area
	 */
	public SpiritListBox(String id, boolean isMultipleSelect, List<SpiritListBoxItem> items) {
		// createElement is static because it has to build the select and its options before
		// super() runs. The object map can only be filled after that.
		super(createElement(id, isMultipleSelect, items));
		
		this.internalObjectList = new HashMap<String, SpiritListBoxItem>();
		createObjectList(items);
		addTooltip();
	}
	
	private void addTooltip() {
		// One tooltip instance serves the whole list box. Its text follows the selected label, not
		// the label under the pointer.
		tooltip = new SpiritTooltipListener(null, 500, 5000, null);
		addMouseOverHandler(tooltip);
		addMouseOutHandler(tooltip);
		addMouseMoveHandler(tooltip);
		
		addChangeHandler(new ChangeHandler() {
			public void onChange(ChangeEvent event) {
				String label = getSelectedLabel();
				// A null label means nothing is selected or the selected label is blank. In that
				// case the tooltip keeps its previous text.
				if(label != null)
					tooltip.setTooltipText(label);
			}
		});		
	}

	private static Element createElement(String id, boolean isMultipleSelect, List<SpiritListBoxItem> items) {
		Element select = DOM.createSelect();
		if (id != null)
			select.setAttribute("id", id);
		
		if (isMultipleSelect)
			select.setAttribute("multiple", "multiple");

		if (items != null)
			for (SpiritListBoxItem item : items) {
				addItem(select, item);
			}

		return select;
	}

	/**
	 * Sets the elements of the select area
	 * 
	 * @param items
	 */
	public void initListBox(Collection<SpiritListBoxItem> items) {
		// The overridden clear() drops both the options and the stored objects, so nothing from
		// the previous content can still be looked up.
		clear(); // clear listbox + clear object list
		createObjectList(items);

		Element select = getElement();
		if (items != null)
			for (SpiritListBoxItem item : items)
				if (item != null)
					addItem(select, item);
	}
	
	/**
	 * This is an alternative for initListBox. 
	 * All existing options and objects are removed and replaced by the given items.
	 * 
	 * @param items
	 */
	public void updateListBox(List<SpiritListBoxItem> items) {
		Element select = getElement();
				
		NodeList<Node> childs = select.getChildNodes();
		List<Node> childList = new ArrayList<Node>(); 
		for(int i=0; i<childs.getLength(); i++) {
			childList.add(childs.getItem(i));
		}
		
		// Options and stored objects are both discarded here, so the new items fully replace the
		// old content.
		select.removeAllChildren();
		internalObjectList.clear();
		
		createObjectList(items);
		if(items != null)
			for(SpiritListBoxItem item : items)
				addItem(select, item);
	}

	/**
	 * Adds new items to the select area (without removing the existing items) 
	 * @param items
	 */
	public void addItem(List<SpiritListBoxItem> items) {
		if (items == null)
			return;
		for (SpiritListBoxItem item : items)
			addItem(item);
	}
	
	/**
	 * Adds the new item to the listbox if it is not contained in the listbox
	 * (values are used for differentiating between the items)
	 * 
	 * @param item
	 *            new item of the listbox
	 */
	public boolean addItem(SpiritListBoxItem item) {
		if (item == null)
			return false;

		// Duplicates are detected by option value (the label for an item without a value), so a
		// second item with an existing value is ignored and false is returned.
		if (containsValue(item.getValue() == null ? item.getLabel() : item.getValue()))
			return false;

		addItem(getElement(), item);
		addObject(item);
		
		return true;
	}

	/**
	 * Adds the new item to the listbox on the defined index position if it is not
	 * contained in the listbox (values are used for differentiating between the items)
	 * 
	 * @param item
	 *            new item of the listbox
	 * @param index
	 * 			  index at which to insert item. Indices less than or equal to zero
     *            indicate the first position, and indices greater than or equal to the size
     *            of the list box indicate the last position
	 */
	public void insertItem(SpiritListBoxItem item, int index) {
		if (item == null)
			return;

		if (containsValue(item.getValue()))
			return;

		// This uses the inherited ListBox insert, which clamps the index as described above. The
		// object is stored only after the option exists.
		insertItem(item.getLabel(), item.getValue(), index);
		addObject(item);
	}

	/**
	 * Removes the given items of the list (values are used for detecting the items)
	 * 
	 * @param items
	 */
	public void removeItems(List<SpiritListBoxItem> items) {
		if (items == null)
			return;

		for (SpiritListBoxItem item : items)
			removeItem(item);
	}

	/**
	 * Removes a given item of the list (values are used for detecting the item)
	 * 
	 * @param item
	 */
	public void removeItem(SpiritListBoxItem item) {
		if (item == null)
			return;

		// check values for equality; an item without a value has its label as option value
		String value = item.getValue() == null ? item.getLabel() : item.getValue();
		int items = getItemCount();
		for (int i = 0; i < items; i++) {
			// Only the first option with a matching value is removed, together with its stored
			// object.
			if (getValue(i).equals(value)) {
				removeItem(i);
				internalObjectList.remove(value);
				return;
			}
		}
	}

	/**
	 * Adds a new option conaing the information of the SpiritListBoxItem to the select DOM node.
	 * 
	 * @param select Select DOM node 
	 * @param item new SpiritListBoxItem
	 */
	private static void addItem(Element select, SpiritListBoxItem item) {
		if (item == null)
			return;

		Element option = DOM.createOption();

		// if no value exist then label is copied to value
		if (item.getValue() == null)
			option.setAttribute("value", item.getLabel());
		else
			option.setAttribute("value", item.getValue());

		option.setInnerText(item.getLabel());
		select.appendChild(option);
	}

	/**
	 * Creates a new internal object list. The readable entries should contain an
	 * object (not necessary). This objects may be saved in the object list.
	 * 
	 * @param items
	 */
	private void createObjectList(Collection<SpiritListBoxItem> items) {
		if (items == null)
			return;

		for (SpiritListBoxItem item : items)
			if (item != null)
				addObject(item);
	}

	/**
	 * Adds an item to the internal list
	 * (if no object is available the item is skipped)
	 * 
	 * @param item
	 */
	private void addObject(SpiritListBoxItem item) {
		// Items without an object are never stored. getItem, getSelectedItem and the list getters
		// therefore return null, or leave such items out.
		if (item.getObject() == null)
			return;

		if (item.getValue() == null)
			internalObjectList.put(item.getLabel(), item);
		else
			internalObjectList.put(item.getValue(), item);
	}

	/**
	 * All the items and the objects of the list box are removed. This is the
	 * safe way for removing all values of a listbox including the cross refernces. 
	 * Never use the clear method of the parent class because the internalObjectList is not
	 * altered. This would lead to cross reference object which cannot be selected.
	 */
	@Override
	public void clear() {
		clear(false);
	}

	/**
	 * This way the listbox may be cleared.
	 * 
	 * @param isSorting
	 *            if true the objects are stille available. This is just needed
	 *            by sorting the list, because the value is removed and back
	 *            added. Other usecases should set the parameter to false
	 */
	public void clear(boolean isSorting) {
		// With isSorting true the object map survives. sort() can then rebuild the options with
		// the same values, and lookups keep resolving.
		super.clear();
		if (!isSorting)
			internalObjectList.clear();
	}

	/**
	 * @return label of selected element or null
	 */
	public String getSelectedLabel() {
		// An index of -1 means no option is selected.
		if (getSelectedIndex() == -1)
			return null;
	
		String selectedLabel = getItemText(getSelectedIndex());
		
		// A label that is empty or only whitespace, such as a placeholder option, is treated as no
		// selection.
		if(selectedLabel.trim().length() == 0)
			return null;
	
		return selectedLabel;
	}

	/**
	 * @return value of selected element or null
	 */
	public String getSelectedValue() {
		if (getSelectedIndex() == -1)
			return null;
	
		String selectedValue = getValue(getSelectedIndex());
		
		if(selectedValue.trim().length() == 0)
			return null;
		
		return selectedValue;
	}

	/**
	 * @return list of all selected elements (if no element was selected 
	 * 		   then the list is empty (not null))
	 */
	public List<String> getSelectedValues() {
		List<String> selectedValues = new ArrayList<String>();
		
		int items = getItemCount();
		for(int i = 0; i < items; i++) {
			if(isItemSelected(i)) {
				String value = getValue(i);
				// Options with an empty value, such as a placeholder, are never reported as
				// selected values.
				if(value == null || value.length() == 0)
					continue;
				
				selectedValues.add(value);
			}
		}
		
		return selectedValues;
	}

	/**
	 * This method returns all values of the listbox
	 * (values should not be empty and not have missing values)
	 * 
	 * @return list of all values
	 */
	public List<String> getValues() {
		List<String> values = new ArrayList<String>();
		
		int items = getItemCount();
		for(int i = 0; i < items; i++) {
			String value = getValue(i);
			if(value == null || value.length() == 0)
				continue;
			
			values.add(value);
		}
		
		return values;
	}

	/**
	 * Removes all selected values of the list
	 */
	public void removeSelectedValues() {
		int items = getItemCount();
		// The loop runs backwards so that removing index i does not shift the indices still to be
		// visited. For example, with 3 options and 1 and 2 selected, index 2 is removed first and
		// index 1 is still correct. A single select box selects its first option once the selected
		// one is gone, so there the loop ends after one.
		for(int i = items - 1; i >= 0; i--) 
			if(isItemSelected(i)) {
				internalObjectList.remove(getValue(i));
				removeItem(i);
				if(!isMultipleSelect())
					return;
			}
	}

	public SpiritListBoxItem getItem(int index) {
		// Only -1 is treated as "no item"; every other index is passed to getValue unchecked.
		if (index == -1)
			return null;

		String value = getValue(index);
		return internalObjectList.get(value);
	}

	public List<SpiritListBoxItem> getItems() {
		List<String> values = getValues();
		
		List<SpiritListBoxItem> items = new ArrayList<SpiritListBoxItem>();
		for(String value : values) {
			// Values without a stored object are skipped, so this list can be shorter than
			// getValues().
			SpiritListBoxItem item = internalObjectList.get(value);
			if(item != null)
				items.add(item);
		}
		
		return items;
	}

	public SpiritListBoxItem getSelectedItem() {
		if (getSelectedIndex() == -1)
			return null;

		String value = getValue(getSelectedIndex());
		return internalObjectList.get(value);
	}

	public List<SpiritListBoxItem> getSelectedItems() {
		List<String> values = getSelectedValues();
		
		List<SpiritListBoxItem> items = new ArrayList<SpiritListBoxItem>();
		for(String value : values) {
			SpiritListBoxItem item = internalObjectList.get(value);
			if(item != null)
				items.add(item);
		}
		
		return items;
	}

	/**
	 * This method returns the related object of an item
	 * 
	 * @param index
	 *            index of item
	 * @return related object
	 */
	public Object getObject(int index) {
		if (index == -1)
			return null;

		String value = getValue(index);
		return getObject(value);
	}

	public Object getObject(String value) {
		if(value == null)
			return null;

		if(internalObjectList.get(value) == null)
			return null;
		
		return internalObjectList.get(value).getObject();
	}

	/**
	 * Objects come out in option order, so after sort() they follow the sorted labels.
	 */
	public List<Object> getObjects() {
		List<String> values = getValues();
		
		List<Object> objects = new ArrayList<Object>();
		for(String value : values) {
			SpiritListBoxItem item = internalObjectList.get(value);
			if(item != null)
				objects.add(item.getObject());
		}
		
		return objects;
	}

	/**
	 * This method returns the related object of the selected item
	 * 
	 * @return related object or null (null may be an object too)
	 */
	public Object getSelectedObject() {
		if (getSelectedIndex() == -1)
			return null;

		String value = getValue(getSelectedIndex());
		if(internalObjectList.get(value) == null)
			return null;
		
		return internalObjectList.get(value).getObject();
	}

	public List<Object> getSelectedObjects() {
		List<String> values = getSelectedValues();
		
		List<Object> objects = new ArrayList<Object>();
		for(String value : values) {
			SpiritListBoxItem item = internalObjectList.get(value);
			if(item != null)
				objects.add(item.getObject());
		}
		
		return objects;
	}

	/**
	 * Sets the selected Element depending on the label (added to the
	 * compatibility interface) Element is only set if label was not null
	 * 
	 * @param label
	 * @return true if an element with the label was found
	 */
	public boolean setSelectedLabel(String label) {
		if(label == null)
			return false;
		
		int items = getItemCount();
		for (int i = 0; i < items; i++) {
			if (getItemText(i).equals(label)) {
				// In single-select mode this replaces the current selection; in multiple-select
				// mode it adds to it.
				setItemSelected(i, true);
				// Selecting in code fires no change event, so the tooltip is updated here by hand.
				tooltip.setTooltipText(label);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Sets the selected Element depending on the selectedValue Element is only set if
	 * selectedValue was not null
	 * 
	 * @param selectedValue
	 */
	public boolean setSelectedValue(String selectedValue) {
		if(selectedValue == null)
			return false;

		int items = getItemCount();
		for (int i = 0; i < items; i++) {
			if (getValue(i).equals(selectedValue)) {
				setItemSelected(i, true);
				tooltip.setTooltipText(getItemText(i));
				return true; // maximal one value
			}
		}
		
		return false;
	}

	/**
	 * Sets the selected Elements depending on the selectedValues. 
	 * (not selected elements of the list are not selected)
	 * 
	 * @param selectedValues
	 * @return true if at least one value was chosen
	 */
	public boolean setSelectedValues(List<String> selectedValues) {
		if(selectedValues == null)
			return false;
		
		boolean valueSelected = false;
		for(String selectedValue : selectedValues)
			valueSelected = setSelectedValue(selectedValue) || valueSelected;
		
		return valueSelected;
	}
	
	/**
	 * Sets the selected Element depending on the selectedValue Element is only set if
	 * selectedValue was not null
	 * 
	 * @param selectedValue
	 * @return true if handling was ok
	 */
	public boolean setSelectedValue(String selectedValue, boolean bolAddMissingValue) {
		if(selectedValue == null)
			return false;

		int items = getItemCount();
		for (int i = 0; i < items; i++) {
			if (getValue(i).equals(selectedValue)) {
				setItemSelected(i, true);
				tooltip.setTooltipText(getItemText(i));
				return true; // maximal one value
			}
		}
		
		// value not contained in list
		if (bolAddMissingValue) {
			// The inherited addItem(String) uses the value as the label too and stores no object.
			// The recursive call then finds and selects the new option.
			addItem(selectedValue);
			return setSelectedValue(selectedValue);
		}
		
		return false;
	}

	/**
	 * Sets the selected Elements depending on the selectedValues. 
	 * (not selected elements of the list are not selected)
	 * 
	 * @param selectedValues
	 */
	public void setSelectedValues(List<String> selectedValues, boolean bolAddMissingValue) {
		if(selectedValues == null)
			return;
		
		for(String selectedValue : selectedValues)
			setSelectedValue(selectedValue, bolAddMissingValue);
	}

	/**
	 * This method removes the value from the list
	 * 	
	 * @param value
	 */
	public void removeValue(String value) {
		// check values for equality
		int items = getItemCount();
		for (int i = 0; i < items; i++) { 	// all lists items
			// Only the first matching option is removed.
			if (getValue(i).equals(value)) {	// check for matching value (value should be unique)
				removeItem(i);					// remove item from the list
				internalObjectList.remove(value);	// and its object
				return; 						// maximal matching (1) value
			} 
		}
	}

	/**
	 * Adding new values with label, value and objects to the List (
	 * compatibility interface)
	 * 
	 * @param label
	 * @param value
	 * @param o
	 */
	public void addObject(String label, String value, Object o) {
		// A value that already exists is ignored, because addItem rejects duplicates.
		addItem(new SpiritListBoxItem(label, value, o));
	}

	/**
	 * Checks if the list contains the value
	 * 
	 * @param value
	 * @return true if value is already contained
	 */
	public boolean containsValue(String value) {
		int items = getItemCount();
		for (int i = 0; i < items; i++) {
			// A null value never matches, because equals(null) is false.
			if (getValue(i).equals(value))
				return true;
		}
	
		return false;
	}
}
