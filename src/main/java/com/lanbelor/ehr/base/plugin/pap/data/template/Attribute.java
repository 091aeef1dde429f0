package com.lanbelor.ehr.base.plugin.pap.data.template;

import com.lanbelor.cda.base.data.ConceptDescriptor;
import com.lanbelor.cda.base.data.Identifier;

import java.util.ArrayList;
import java.util.List;

/**
 * One attribute of a target's subject, resource or environment: its short id (e.g. "role"), the
 * XACML AttributeId, DataType and MatchId it is written with, and its values: plain strings, coded
 * values (whose codes are also the plain values) or an instance identifier.
 */
public class Attribute {

	private String id;
	private String attributeId;
	private String dataType;
	private String matchId;
	private ArrayList<String> valueList = new ArrayList<String>();
	private ArrayList<ConceptDescriptor> codedValueList = new ArrayList<ConceptDescriptor>();
	private Identifier instanceIdentifier;

	public Attribute(String id, String attributeId, String dataType, String matchId) {
		this.id = id;
		this.attributeId = attributeId;
		this.dataType = dataType;
		this.matchId = matchId;
	}

	public String getId() {
		return id;
	}

	public String getAttributeId() {
		return attributeId;
	}

	public String getDataType() {
		return dataType;
	}

	public String getMatchId() {
		return matchId;
	}

	public ArrayList<String> getValueList() {
		return valueList;
	}

	/** The one value (none for null). */
	public void setValueList(String value) {
		valueList = new ArrayList<String>();
		if (value != null) {
			valueList.add(value);
		}
	}

	public void setValueList(ArrayList<String> values) {
		valueList = values != null ? new ArrayList<String>(values) : new ArrayList<String>();
	}

	public List<ConceptDescriptor> getCodedValueList() {
		return codedValueList;
	}

	/** The coded values; their codes become the plain values. */
	public void setCodedValueList(ArrayList<ConceptDescriptor> values) {
		codedValueList = values != null ? new ArrayList<ConceptDescriptor>(values) : new ArrayList<ConceptDescriptor>();
		valueList = new ArrayList<String>();
		for (ConceptDescriptor cd : codedValueList) {
			valueList.add(cd.getCode());
		}
	}

	public Identifier getInstanceIdentifier() {
		return instanceIdentifier;
	}

	public void setInstanceIdentifier(Identifier instanceIdentifier) {
		this.instanceIdentifier = instanceIdentifier;
	}

	@Override
	public Attribute clone() {
		Attribute copy = new Attribute(id, attributeId, dataType, matchId);
		copy.valueList = new ArrayList<String>(valueList);
		copy.codedValueList = new ArrayList<ConceptDescriptor>(codedValueList);
		copy.instanceIdentifier = instanceIdentifier;
		return copy;
	}

	@Override
	public String toString() {
		return id + "=" + (instanceIdentifier != null ? instanceIdentifier : valueList);
	}
}
