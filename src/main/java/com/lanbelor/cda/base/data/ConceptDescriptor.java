/*
 * An immutable coded value: the constructor sets all four fields once, and the getters only read
 * them.
 */
package com.lanbelor.cda.base.data;

import java.io.Serializable;

/**
 * An HL7 coded value (CD): code, display name, code system and code system name.
 */
public class ConceptDescriptor implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String code;
	private final String displayName;
	private final String codeSystem;
	private final String codeSystemName;

	public ConceptDescriptor(String code, String displayName, String codeSystem, String codeSystemName)
	{
		this.code = code;
		this.displayName = displayName;
		this.codeSystem = codeSystem;
		this.codeSystemName = codeSystemName;
	}

	public String getCode()
	{
		return code;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getCodeSystem()
	{
		return codeSystem;
	}

	public String getCodeSystemName()
	{
		return codeSystemName;
	}

	@Override
	public String toString()
	{
		// Joins the four fields with carets in field order, and a null field prints as "null". For
		// example, code 8 and display Male with no system and no system name give
		// "8^Male^null^null".
		return code + "^" + displayName + "^" + codeSystem + "^" + codeSystemName;
	}
}
