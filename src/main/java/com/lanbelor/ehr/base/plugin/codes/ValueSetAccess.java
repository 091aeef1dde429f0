/*
 * Declares the two value-set lookups: scheme sets by SchemeSetRq, and code sets by CodeSetRq, a
 * SchemeSetRq subtype that carries extra search criteria.
 */
package com.lanbelor.ehr.base.plugin.codes;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRsp;
import com.lanbelor.ehr.shared.exception.EhrException;

public interface ValueSetAccess extends EhrBasePluginAccess {
	SchemeSetRsp getSchemeSet(SchemeSetRq rq) throws EhrException;
	CodeSetRsp getCodeSet(CodeSetRq rq) throws EhrException;
}
