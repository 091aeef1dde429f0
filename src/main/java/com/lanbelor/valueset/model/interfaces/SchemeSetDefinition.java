package com.lanbelor.valueset.model.interfaces;

/**
 * The scheme sets that have a name in the code; the name is the scheme set's key. Scheme sets of
 * the code-system files that have none are asked for by key.
 */
public enum SchemeSetDefinition {
	Policy, PolicyGroup, ClassCode, TypeCode, FormatCode, ConfidentialityCode, Gender, Language
}
