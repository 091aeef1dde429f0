package com.lanbelor.ehr.base.common.cs;

import com.lanbelor.codesystem.model.CI;

/**
 * A domain (key, display, oid) of the code systems; element Domain of the code-system files.
 * The copies EhrBaseCodeSystemTool.mapDomains hands out carry the attributes only.
 */
public class EhrDomain extends CI {
	private static final long serialVersionUID = 1L;
}
