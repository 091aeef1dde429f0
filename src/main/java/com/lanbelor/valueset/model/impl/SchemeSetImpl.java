/*
 * Gives a scheme set's child objects out as iterators typed to Code. Each call builds a new
 * IteratorCOBImpl over getChilds(), with or without a filter.
 */
package com.lanbelor.valueset.model.impl;

import com.lanbelor.codesystem.model.COB;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.IteratorCOB;
import com.lanbelor.codesystem.model.IteratorCOBImpl;
import com.lanbelor.valueset.model.interfaces.Code;
import com.lanbelor.valueset.model.interfaces.SchemeSet;

/**
 * A scheme set: its attributes (key, display) and its codes.
 */
public class SchemeSetImpl extends COB implements SchemeSet {
	private static final long serialVersionUID = 1L;

	public IteratorCOB<Code> iteratorCodes() {
		return new IteratorCOBImpl<Code>(getChilds());
	}

	/**
	 * Goes over the same children as iteratorCodes, but the given filter is handed to
	 * IteratorCOBImpl together with them.
	 */
	public IteratorCOB<Code> iteratorCodesFilter(COBIteratorFilter filter) {
		return new IteratorCOBImpl<Code>(getChilds(), filter);
	}
}
