package com.melvitro.dto.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions on one filter element, in parentheses, each after the first joined by AND or OR; the group itself is
 * joined to the groups before it by AND or OR.
 */
public class FilterGroup {

	private FilterElement element;
	private boolean or;
	private List<FilterValue> values = new ArrayList<>();
	private List<Boolean> ors = new ArrayList<>();

	FilterGroup(FilterElement element, boolean or, FilterValue first) {
		this.element = element;
		this.or = or;
		setANDValue(first);
	}

	public void setANDValue(FilterValue fv) {
		values.add(fv);
		ors.add(Boolean.FALSE);
	}

	public void setORValue(FilterValue fv) {
		values.add(fv);
		ors.add(Boolean.TRUE);
	}

	FilterElement getElement() {
		return element;
	}

	boolean isOr() {
		return or;
	}

	List<FilterValue> getValues() {
		return values;
	}

	boolean isOr(int i) {
		return ors.get(i);
	}
}
