package com.melvitro.dto.log;

import com.melvitro.dto.base.DTOBaseHandle;
import com.melvitro.dto.base.DtoBase;
import com.melvitro.dto.base.FastVecInt;
import com.melvitro.dto.db.DBConnect;

import java.util.HashMap;

/**
 * The table mapping of a LOG group DTO. The LOG group is read only: its rows are written by the
 * audit and log sources, not through these handles, so every write refuses.
 */
public abstract class LogDtoBaseHandle extends DTOBaseHandle {

	protected LogDtoBaseHandle(String dtoName, String packageName, String tableName, String desc, int dtoDictIndex,
			Object[] fields, int[] pkIndexes) {
		super(dtoName, packageName, tableName, desc, dtoDictIndex, fields, pkIndexes);
	}

	public void insert(DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles, DTOBaseHandle[] baseHandles) throws Exception {
		throw readOnly();
	}

	public void insertOrUpdate(DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles, DTOBaseHandle[] baseHandles) throws Exception {
		throw readOnly();
	}

	public void _insert(DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles, DTOBaseHandle[] baseHandles, HashMap map) throws Exception {
		throw readOnly();
	}

	public void _insertOrUpdate(DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles, DTOBaseHandle[] baseHandles, HashMap map) throws Exception {
		throw readOnly();
	}

	public void updateWithPk(DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles, DTOBaseHandle[] baseHandles) throws Exception {
		throw readOnly();
	}

	public void deleteWithPk(DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles, DTOBaseHandle[] baseHandles) throws Exception {
		throw readOnly();
	}

	private UnsupportedOperationException readOnly() {
		return new UnsupportedOperationException(dtoName + " is read only");
	}
}
