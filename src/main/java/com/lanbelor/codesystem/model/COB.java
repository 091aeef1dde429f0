package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Code object: named attributes, child objects and the parent it belongs to. Code systems, scheme
 * sets, codes and config items are all code objects, loaded from the code-system files by
 * COBClassModel.
 */
public class COB implements CodeObject, Serializable {
	private static final long serialVersionUID = 1L;

	private Map<String, String> attributes = new LinkedHashMap<>();
	private final List<CodeObject> childs = new ArrayList<>();
	private COB parent;

	/**
	 * @return the values joined with sep, "" for no array
	 */
	public static String array2Str(String[] a, String sep) {
		return a == null ? "" : String.join(sep, a);
	}

	public String getKey() {
		return getAttribute(COBAttribute.key.name());
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	/** takes a copy of the given attributes */
	public void setAttributes(Map<String, String> attributes) {
		this.attributes = new LinkedHashMap<>(attributes);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public boolean isActive() {
		return !"false".equals(getAttribute(COBAttribute.active.name()));
	}

	public List<CodeObject> getChilds() {
		return childs;
	}

	public void addChild(CodeObject child) throws CodeSystemException {
		childs.add(child);
		if (child instanceof COB) {
			((COB) child).setParent(this);
		}
	}

	public void setParent(COB parent) {
		this.parent = parent;
	}

	/**
	 * @return the outermost object of this object's tree (the code system)
	 */
	public COB getRoot() {
		return parent == null ? this : parent.getRoot();
	}

	/**
	 * @return a new empty object of the same class
	 */
	public COB reCreate() throws CodeSystemException {
		try {
			return getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new CodeSystemException("can't create " + getClass().getName(), e);
		}
	}

	/**
	 * Called once the object and all of its children have been loaded.
	 */
	public void afterInitCS() throws CodeSystemException {
	}

	/**
	 * @return the path of the object in its code system, e.g. "COB[CFG]/ATReportFilter[auditReport]"
	 */
	public String buildCfgHierarchyInfo() {
		String me = getClass().getSimpleName() + "[" + getKey() + "]";
		return parent == null ? me : parent.buildCfgHierarchyInfo() + "/" + me;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + attributes;
	}
}
