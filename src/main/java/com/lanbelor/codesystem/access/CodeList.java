package com.lanbelor.codesystem.access;

import java.util.List;

/**
 * A code object that holds a list of code objects (a scheme set of codes).
 */
public interface CodeList extends CodeObject {
	List<CodeObject> getChilds();
}
