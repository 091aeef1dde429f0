/*
 * Response carrying the session-property list that the set, add, remove and list calls return; the
 * list stays null unless it is given to the constructor or the setter.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.shared.sessionprop.SessionProperty;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

import java.util.ArrayList;

public class SessionPropRsp extends EhrResponseBase {
	private static final long serialVersionUID = 233056967816785941L;
	
	private ArrayList<SessionProperty> listProps = null;

	/** blank public constructor */
	public SessionPropRsp() {
		super();
	}

	/** constructor
	 * @param listProps */
	public SessionPropRsp(ArrayList<SessionProperty> listProps) {
		this.listProps = listProps;
	}

	/**
	 * (overridden) from Object class
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {

		StringBuffer sb = toStringBaseResponse(getClass());

		sb.append("listProps :");
		// Properties are appended back to back after the label with no separator, and a null list
		// leaves only the label followed by the newline.
		if (listProps != null) {
			for (SessionProperty sp : listProps) {
				sb.append("" + sp.toString());
			}
		}

		sb.append("\n");

		return sb.toString();
	}

	public ArrayList<SessionProperty> getListProps() {
		return listProps;
	}

	public void setListProps(ArrayList<SessionProperty> listProps) {
		this.listProps = listProps;
	}
}
