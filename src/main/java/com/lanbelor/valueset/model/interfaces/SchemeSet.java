package com.lanbelor.valueset.model.interfaces;

import com.lanbelor.codesystem.access.CodeList;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.IteratorCOB;

/**
 * A list of codes offered together (e.g. the document classes).
 */
public interface SchemeSet extends CodeList {
	IteratorCOB<Code> iteratorCodes();

	IteratorCOB<Code> iteratorCodesFilter(COBIteratorFilter filter);
}
