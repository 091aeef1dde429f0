/*
 * Answers CdaPluginAccess.createEPPC with the built document as bytes and the XDS class, format
 * and type code that go with it. All fields are set once by the constructor, and there are no
 * setters.
 */
package com.lanbelor.ehr.base.plugin.cda.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * The EPPC document built, with its XDS class, format and type code.
 */
public class CdaEppcCreationRsp extends EhrResponseBase {
	private static final long serialVersionUID = 1L;

	private byte[] cda;
	private String classCode;
	private String formatCode;
	private String typeCode;

	public CdaEppcCreationRsp(byte[] cda, String classCode, String formatCode, String typeCode) {
		this.cda = cda;
		this.classCode = classCode;
		this.formatCode = formatCode;
		this.typeCode = typeCode;
	}

	/**
	 * Returns the held array itself rather than a copy.
	 */
	public byte[] getCda() {
		return cda;
	}

	public String getClassCode() {
		return classCode;
	}

	public String getFormatCode() {
		return formatCode;
	}

	public String getTypeCode() {
		return typeCode;
	}
}
