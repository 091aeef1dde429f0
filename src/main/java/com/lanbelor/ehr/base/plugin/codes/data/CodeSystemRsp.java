/*
 * Response holding one scheme-set access object, which is null until set, alongside what the
 * response base carries; one constructor hands a transaction timer to the base.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.valueset.model.access.SchemeSetAccess;
import com.melvitro.archive.log.transaction.TransactionTimer;

/**
 * response object containing SchemaSetAccess.
 * 
 * @see com.lanbelor.valueset.model.access.SchemeSetAccess
 */
public class CodeSystemRsp extends EhrResponseBase {
	private static final long serialVersionUID = -680713726936101341L;
	private SchemeSetAccess schemaSetAccess = null;
	
	public CodeSystemRsp() {
		super();
	}

	public CodeSystemRsp(TransactionTimer transTimer) {
		super(transTimer);
	}

	@Override
	public String toString() {
		return null;
	}

	public SchemeSetAccess getSchemaSetAccess() {
		return schemaSetAccess;
	}

	public void setSchemaSetAccess(SchemeSetAccess schemaSetAccess) {
		this.schemaSetAccess = schemaSetAccess;
	}
}
