package com.lanbelor.ehr.base.plugin.pap.data.template;

/**
 * A subject of a target: the attributes it is matched by.
 */
public class Subject extends AttributeGroup {

	@Override
	public Subject clone() {
		return copyInto(new Subject());
	}
}
