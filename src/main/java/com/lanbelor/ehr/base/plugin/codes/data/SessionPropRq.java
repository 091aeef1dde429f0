/*
 * Gathers, in one serializable request, four separate lists of session property changes: custom
 * and defined properties to add or set, and custom names and defined keys to remove. Each list
 * starts as an empty ArrayList, so a caller fills only the lists it needs, and a setter swaps in a
 * whole list.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.shared.sessionprop.SessionPropKey;
import com.lanbelor.ehr.shared.sessionprop.SessionProperty;
import com.lanbelor.ehr.shared.sessionprop.SessionPropertyDefined;
import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

import java.util.ArrayList;

/**
 * Request of the session property operations: the custom and defined properties to add or set, and
 * the custom keys and defined keys to remove. A list not given is empty.
 */
public class SessionPropRq extends EhrRequestBase {
	private static final long serialVersionUID = -3207340791254512741L;

	/**
	 * The lists are created here rather than left null, so toString prints [] for an untouched
	 * list; a setter given null replaces it, and toString then prints null.
	 */
	private ArrayList<SessionProperty> listPropsCustomAddSet = new ArrayList<>();
	private ArrayList<SessionPropertyDefined> listPropsDefinedAddSet = new ArrayList<>();
	/**
	 * Custom properties are removed by their plain String name, defined ones by SessionPropKey.
	 */
	private ArrayList<String> listPropsCustomRemove = new ArrayList<>();
	private ArrayList<SessionPropKey> listPropsDefinedRemove = new ArrayList<>();

	public SessionPropRq() {
		super();
	}

	/**
	 * Returns the live list, so adding to it changes this request without calling the setter.
	 */
	public ArrayList<SessionProperty> getListPropsCustomAddSet() {
		return listPropsCustomAddSet;
	}

	public void setListPropsCustomAddSet(ArrayList<SessionProperty> listPropsCustomAddSet) {
		this.listPropsCustomAddSet = listPropsCustomAddSet;
	}

	public ArrayList<SessionPropertyDefined> getListPropsDefinedAddSet() {
		return listPropsDefinedAddSet;
	}

	public void setListPropsDefinedAddSet(ArrayList<SessionPropertyDefined> listPropsDefinedAddSet) {
		this.listPropsDefinedAddSet = listPropsDefinedAddSet;
	}

	public ArrayList<String> getListPropsCustomRemove() {
		return listPropsCustomRemove;
	}

	public void setListPropsCustomRemove(ArrayList<String> listPropsCustomRemove) {
		this.listPropsCustomRemove = listPropsCustomRemove;
	}

	public ArrayList<SessionPropKey> getListPropsDefinedRemove() {
		return listPropsDefinedRemove;
	}

	public void setListPropsDefinedRemove(ArrayList<SessionPropKey> listPropsDefinedRemove) {
		this.listPropsDefinedRemove = listPropsDefinedRemove;
	}

	public String toString() {
		StringBuffer sb = toStringBaseRequest(getClass());
		sb.append("customAddSet= " + listPropsCustomAddSet + "\n");
		sb.append("definedAddSet= " + listPropsDefinedAddSet + "\n");
		sb.append("customRemove= " + listPropsCustomRemove + "\n");
		sb.append("definedRemove= " + listPropsDefinedRemove + "\n");
		return sb.toString();
	}
}
