package com.lanbelor.codesystem.model;

/**
 * Config item: a code object of a code-system file whose attributes configure a part of the
 * application (plugins subclass it and register the subclass with COBClassModel).
 */
public class CI extends COB {
	private static final long serialVersionUID = 1L;

	public String getCode() {
		return getAttribute(COBAttribute.code.name());
	}

	public String getValue() {
		return getAttribute(COBAttribute.value.name());
	}
}
