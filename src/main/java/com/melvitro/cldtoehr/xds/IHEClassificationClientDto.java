package com.melvitro.cldtoehr.xds;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An IHE XDS classification (code): its node representation (the code), its value (the display
 * name) and the coding schemes it is in.
 */
public class IHEClassificationClientDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nodeRepresentation;
	private String value;
	private String[] schema;

	public IHEClassificationClientDto() {
	}

	public String getNodeRepresentation() {
		return nodeRepresentation;
	}

	public void setNodeRepresentation(String nodeRepresentation) {
		this.nodeRepresentation = nodeRepresentation;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String[] getSchema() {
		return schema;
	}

	public void setSchema(String[] schema) {
		this.schema = schema;
	}

	@Override
	public String toString() {
		return nodeRepresentation + "^" + value + "^" + Arrays.toString(schema);
	}
}
