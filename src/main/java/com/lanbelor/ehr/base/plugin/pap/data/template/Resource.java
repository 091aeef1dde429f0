package com.lanbelor.ehr.base.plugin.pap.data.template;

/**
 * A resource of a target: the attributes it is matched by.
 */
public class Resource extends AttributeGroup {

	@Override
	public Resource clone() {
		return copyInto(new Resource());
	}
}
