/*
 * Turns a filter's result rows into DTOs of its result type, folding rows that share a key. The
 * filter builds and binds the statement, and the result handle gives the return fields and each
 * new DTO.
 */
package com.melvitro.dto.base.connect;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import com.melvitro.cldto.base.shared.DTOFieldDef;
import com.melvitro.dto.base.DTOBaseHandle;
import com.melvitro.dto.base.DtoBase;
import com.melvitro.dto.filter.Filter;

/**
 * Runs a filter's SELECT and makes one unchanged DTO of the result type per distinct row of the result table (joins
 * to several child rows give the row once).
 */
public class DtoSqlFetcher {

	private DtoConnect connect;
	private Filter filter;

	public DtoSqlFetcher(DtoConnect connect, Filter filter) {
		this.connect = connect;
		this.filter = filter;
	}

	@SuppressWarnings("unchecked")
	public <T extends DtoBase> ArrayList<T> all() throws Exception {
		DTOBaseHandle handle = filter.getResultHandle();
		List<DTOFieldDef> ret = handle.getReturnFields();
		LinkedHashMap<List<Object>, T> rows = new LinkedHashMap<>();
		try (PreparedStatement ps = filter.createStatement(connect.getConnection()); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				T dto = (T) handle.getNewDto();
				Object[] values = dto.getValues();
				for (int i = 0; i < ret.size(); i++) {
					// Column i + 1 holds ret.get(i), because the SELECT lists the return fields in
					// this same order.
					values[ret.get(i).getIndex()] = DTOBaseHandle.read(rs, i + 1, ret.get(i));
				}
				dto.setAllModifiedFields(false);
				// Keeps the first row of each key, in first-seen order, so three joined child rows
				// of one parent give one DTO.
				rows.putIfAbsent(key(handle, values), dto);
			}
		}
		return new ArrayList<>(rows.values());
	}

	private static List<Object> key(DTOBaseHandle handle, Object[] values) {
		List<Object> key = new ArrayList<>();
		for (DTOFieldDef def : handle.getColumnFields()) {
			if (def.isPrimary()) {
				key.add(values[def.getIndex()]);
			}
		}
		// With no primary key, the whole row of values is the key.
		return key.isEmpty() ? Arrays.asList(values) : key;
	}
}
