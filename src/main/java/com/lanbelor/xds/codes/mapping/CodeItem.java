package com.lanbelor.xds.codes.mapping;

/**
 * One entry of a code map: a code (classification, display name, coding scheme) or a plain value.
 */
public class CodeItem {

	private final String classification;
	private final String display;
	private final String codingScheme;
	private final String value;

	/**
	 * @param key the entry's key in its code map, or null (not kept)
	 */
	public CodeItem(String classification, String display, String codingScheme, String value, String key) {
		this.classification = classification;
		this.display = display;
		this.codingScheme = codingScheme;
		this.value = value;
	}

	public String getClassification() {
		return classification;
	}

	public String getDisplay() {
		return display;
	}

	public String getCodingScheme() {
		return codingScheme;
	}

	public String getValue() {
		return value;
	}
}
