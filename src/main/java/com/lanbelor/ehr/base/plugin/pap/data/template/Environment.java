package com.lanbelor.ehr.base.plugin.pap.data.template;

/**
 * A environment of a target: the attributes it is matched by.
 */
public class Environment extends AttributeGroup {

	@Override
	public Environment clone() {
		return copyInto(new Environment());
	}
}
