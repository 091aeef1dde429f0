/*
 * Request carrying a code-map type and an optional array of filter strings, built on the shared
 * request base; both fields start null and are set by a constructor or by the setters.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

public class CodeServiceReq extends EhrRequestBase {
	private static final long serialVersionUID = 6265253713456619948L;

	private String _codeMapType = null;
	private String[] _codeMapFilter = null;

	/** blank public constructor */
	public CodeServiceReq() {
		super();
	}

	/** constructor
	 * @param codeMapType
	 */
	public CodeServiceReq(String codeMapType) {
		// This constructor sets only the type and leaves the filter null.
		_codeMapType = codeMapType;
	}

	/**
	 * (overridden) from Object class
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sb = toStringBaseRequest(getClass());

		sb.append("codeMapType= " + _codeMapType + "\n");

		String cmfStrg = "";
		// A null or empty filter prints as an empty value; otherwise every entry is followed by a
		// comma, so the filters {"a","b"} print as "codeMapFilter= a,b,".
		if (_codeMapFilter != null && _codeMapFilter.length > 0) {
			for (int i = 0; i < _codeMapFilter.length; i++) {
				cmfStrg += _codeMapFilter[i] + ",";
			}
		}
		sb.append("codeMapFilter= " + cmfStrg + "\n");
		sb.append("\n");

		return sb.toString();
	}

	/**
	 * @param codeMapType
	 */
	public void setCodeMapType(String codeMapType) {
		_codeMapType = codeMapType;
	}

	/** -
	 * @return codeMapType
	 */
	public String getCodeMapType() {
		return _codeMapType;
	}

	/**
	 * Setter
	 * 
	 * @param String[] codeMapFilter
	 */
	public void setCodeMapFilter(String[] codeMapFilter) {
		// The array reference is stored as given, so later changes the caller makes to its
		// elements show up in this request.
		_codeMapFilter = codeMapFilter;
	}

	/**
	 * Getter
	 * 
	 * @return String[] codeMapFilter
	 */
	public String[] getCodeMapFilter() {
		return _codeMapFilter;
	}

}
