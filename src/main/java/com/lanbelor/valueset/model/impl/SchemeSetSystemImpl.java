package com.lanbelor.valueset.model.impl;

import com.lanbelor.codesystem.access.CodeList;
import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COB;
import com.lanbelor.valueset.model.interfaces.SchemeSet;
import com.lanbelor.valueset.model.interfaces.SchemeSetSystem;

/**
 * A code system of the application: its scheme sets, the value sets and (terminology) code
 * systems its codes refer to, and other code objects (config items, domains, communities).
 * It holds one scheme set per key.
 */
public class SchemeSetSystemImpl extends COB implements SchemeSetSystem {
	private static final long serialVersionUID = 1L;

	public SchemeSet schemeSetNN(String key) throws CodeSystemException {
		return childNN(SchemeSet.class, key);
	}

	/**
	 * @return the code list (scheme set) of that key, null if there is none
	 */
	public CodeList getCL(String key) {
		return child(CodeList.class, key);
	}

	/**
	 * @return the child of that class and key; throws if there is none
	 */
	public <T extends CodeObject> T childNN(Class<T> c, String key) throws CodeSystemException {
		T child = child(c, key);
		if (child == null) {
			throw new CodeSystemException(c.getSimpleName() + " '" + key + "' not found in " + buildCfgHierarchyInfo());
		}
		return child;
	}

	/**
	 * @return the child of that class and key, null if there is none
	 */
	private <T extends CodeObject> T child(Class<T> c, String key) {
		for (CodeObject o : getChilds()) {
			if (c.isInstance(o) && key != null && key.equals(o.getKey())) {
				return c.cast(o);
			}
		}
		return null;
	}

	@Override
	public void addChild(CodeObject child) throws CodeSystemException {
		if (child instanceof CodeList && getCL(child.getKey()) != null) {
			throw new CodeSystemException(buildCfgHierarchyInfo() + " already has a scheme set '" + child.getKey() + "'");
		}
		super.addChild(child);
	}

	public void removeChild(CodeList cl) {
		getChilds().remove(cl);
	}
}
