package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.base.common.codemap.EhrCodeMap;
import com.lanbelor.ehr.base.common.codemap.EhrCodeMapper;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * Carries a code mapper, a code map, or both. Each one-argument constructor fills only one and
 * leaves the other null.
 */
public class CodeServiceRsp extends EhrResponseBase {
	private static final long serialVersionUID = -4671122395573893801L;
	private EhrCodeMapper _cm = null;

	private EhrCodeMap _cmap = null;

	/** blank public constructor */
	public CodeServiceRsp() {
		super();
	}

	/** constructor
	 * @param cm 	CodeMapper*/
	public CodeServiceRsp(EhrCodeMapper cm) {
		_cm = cm;
	}

	/** constructor
	 * @param cmap 	CodeMap*/
	public CodeServiceRsp(EhrCodeMap cmap) {
		_cmap = cmap;
	}

	/**
	 * (overridden) from Object class
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sb = toStringBaseResponse(getClass());

		// An unset field prints as "null", since string concatenation formats a null reference
		// that way.
		sb.append("CodeMapper: " + _cm);
		sb.append("\n");

		sb.append("CodeMap: " + _cmap);
		sb.append("\n");

		return sb.toString();
	}

	/** -
	 * @return CodeMapper
	 */
	public EhrCodeMapper getCodeMapper() {
		return _cm;
	}

	/** -
	 * @param cm CodeMapper
	 */
	public void setCodeMapper(EhrCodeMapper cm) {
		_cm = cm;
	}

	/** -
	 * @param cmap
	 */
	public void setCodeMap(EhrCodeMap cmap) {
		_cmap = cmap;
	}

	/** -
	 * @return CodeMap
	 */
	public EhrCodeMap getCodeMap() {
		return _cmap;
	}

}
