package com.melvitro.dto.filter;

import com.melvitro.dto.base.DTOBaseHandle;

/**
 * One table of a filter (by its handle), joined to an earlier one over a foreign key; its groups restrict it.
 */
public class FilterElement {

	private Filter filter;
	private DTOBaseHandle handle;
	private FilterElement parent;
	private String alias;

	FilterElement(Filter filter, DTOBaseHandle handle, FilterElement parent, String alias) {
		this.filter = filter;
		this.handle = handle;
		this.parent = parent;
		this.alias = alias;
	}

	/** A group ANDed with the groups before it. */
	public FilterGroup createANDFilterGroup(FilterValue fv) {
		return filter.addGroup(new FilterGroup(this, false, fv));
	}

	/** A group ORed with the groups before it. */
	public FilterGroup createORFilterGroup(FilterValue fv) {
		return filter.addGroup(new FilterGroup(this, true, fv));
	}

	public DTOBaseHandle getHandle() {
		return handle;
	}

	FilterElement getParent() {
		return parent;
	}

	String getAlias() {
		return alias;
	}
}
