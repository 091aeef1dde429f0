package com.lanbelor.ehr.base.plugin.pap.data.template;

import java.util.ArrayList;
import java.util.List;

/**
 * The attributes of one subject, resource or environment of a target.
 */
public abstract class AttributeGroup {

	private final ArrayList<Attribute> attributeList = new ArrayList<Attribute>();

	public List<Attribute> getAttributeList() {
		return attributeList;
	}

	/** The attribute with that XACML AttributeId, or null. */
	public Attribute getAttributeByAttributeId(String attributeId) {
		for (Attribute a : attributeList) {
			if (a.getAttributeId().equals(attributeId)) {
				return a;
			}
		}
		return null;
	}

	protected <G extends AttributeGroup> G copyInto(G copy) {
		for (Attribute a : attributeList) {
			copy.getAttributeList().add(a.clone());
		}
		return copy;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + attributeList;
	}
}
