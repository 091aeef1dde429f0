package com.lanbelor.valueset.model.access;

import com.lanbelor.codesystem.define.CodeSystemDef;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COB;

import java.io.Serializable;

/**
 * Access to a code system in a language.
 */
public class SchemeSetAccess implements Serializable {
	private static final long serialVersionUID = 1L;

	private final CodeSystemDef def;
	private final String lang;

	public SchemeSetAccess(CodeSystemDef def, String lang) {
		this.def = def;
		this.lang = lang;
	}

	/**
	 * @return the code system (a SchemeSetSystem) in the language, else in its default language
	 */
	public COB cs() throws CodeSystemException {
		return def.cs(lang);
	}
}
