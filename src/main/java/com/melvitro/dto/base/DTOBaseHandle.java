package com.melvitro.dto.base;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import com.melvitro.cldto.base.shared.DTOFieldDef;
import com.melvitro.cldto.base.shared.DtoUtil;
import com.melvitro.dto.db.DBConnect;

/**
 * The table mapping of one DTO type: its field definitions, primary and foreign keys, the insert, update and delete
 * SQL (values bound as parameters), and the cascade over linked DTOs the subclasses implement.
 */
public abstract class DTOBaseHandle implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(DTOBaseHandle.class.getName());

	protected String dtoName;
	protected String packageName;
	protected String tableName;
	protected String desc;
	protected int dtoDictIndex;
	protected Object[] fields;
	protected int[] pKIndexes;
	/** the foreign keys (ForeignHolder) of this handle */
	protected Vector vecForeign = new Vector();
	/** guard keys of the foreign keys added to vecForeign */
	protected HashMap mapEquals = new HashMap();
	/** the DTO getNewDto made last */
	protected DtoBase dto;
	/** the fields a fetch returns; empty = all columns */
	private List<DTOFieldDef> tmpReturnFields = new ArrayList<>();

	public DTOBaseHandle(String dtoName, String packageName, String tableName, String desc, int dtoDictIndex,
			Object[] fields, int[] pKIndexes) {
		this.dtoName = dtoName;
		this.packageName = packageName;
		this.tableName = tableName;
		this.desc = desc;
		this.dtoDictIndex = dtoDictIndex;
		this.fields = fields;
		this.pKIndexes = pKIndexes;
	}

	public abstract DTOBaseHandle getNewHandle();

	public abstract DtoBase getNewDto() throws Exception;

	public abstract void insert(DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles, DTOBaseHandle[] baseHandles)
			throws Exception;

	public abstract void insertOrUpdate(DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles,
			DTOBaseHandle[] baseHandles) throws Exception;

	public abstract void _insert(DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles, DTOBaseHandle[] baseHandles,
			HashMap map) throws Exception;

	public abstract void _insertOrUpdate(DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles,
			DTOBaseHandle[] baseHandles, HashMap map) throws Exception;

	public abstract void updateWithPk(DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles,
			DTOBaseHandle[] baseHandles) throws Exception;

	public abstract void deleteWithPk(DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles,
			DTOBaseHandle[] baseHandles) throws Exception;

	public Object[] getFields() {
		return fields;
	}

	public String getDtoName() {
		return dtoName;
	}

	public String getTableName() {
		return tableName;
	}

	protected void fine(String msg) {
		log.fine(msg);
	}

	/** The definition of the named field; throws for an unknown name. */
	public DTOFieldDef getFieldDef(String name) throws Exception {
		for (Object f : fields) {
			if (((DTOFieldDef) f).getName().equals(name)) {
				return (DTOFieldDef) f;
			}
		}
		throw new Exception("Unknown field " + dtoName + "." + name);
	}

	public int getFieldDefIndex(String name) throws Exception {
		return getFieldDef(name).getIndex();
	}

	/** The column definition of a value index, null if the index has no column. */
	public DTOFieldDef getColumnField(int index) {
		for (Object f : fields) {
			DTOFieldDef def = (DTOFieldDef) f;
			if (def.hasColumn() && def.getIndex() == index) {
				return def;
			}
		}
		return null;
	}

	public List<DTOFieldDef> getColumnFields() {
		return columns(fields);
	}

	public void addAllToTmpReturnFields() {
		tmpReturnFields = getColumnFields();
	}

	public void clearTmpReturnFields() {
		tmpReturnFields = new ArrayList<>();
	}

	/** The columns a fetch selects: the temporary return fields, or all columns when none are set. */
	public List<DTOFieldDef> getReturnFields() {
		return tmpReturnFields.isEmpty() ? getColumnFields() : tmpReturnFields;
	}

	public PreparedStatement createInsertSql(DBConnect dbconn, Object[] values, Object[] fields) throws SQLException {
		List<DTOFieldDef> cols = columns(fields);
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (DTOFieldDef def : cols) {
			names.append(names.length() > 0 ? ", " : "").append(def.getColumn());
			marks.append(marks.length() > 0 ? ", " : "").append('?');
		}
		String sql = "INSERT INTO " + tableName + " (" + names + ") VALUES (" + marks + ")";
		fine(sql);
		PreparedStatement ps = dbconn.prepareStatement(sql);
		int pos = 1;
		for (DTOFieldDef def : cols) {
			bind(ps, pos++, def, values[def.getIndex()]);
		}
		return ps;
	}

	/** Sets the columns flagged in modified, where the primary keys equal the DTO's. */
	public PreparedStatement createUpdateSql(DBConnect dbconn, Object[] values, Object[] fields, byte[] modified)
			throws SQLException {
		List<DTOFieldDef> set = new ArrayList<>();
		for (DTOFieldDef def : columns(fields)) {
			if (modified[def.getIndex()] != 0) {
				set.add(def);
			}
		}
		StringBuilder sql = new StringBuilder("UPDATE " + tableName + " SET ");
		for (int i = 0; i < set.size(); i++) {
			sql.append(i > 0 ? ", " : "").append(set.get(i).getColumn()).append(" = ?");
		}
		List<DTOFieldDef> keys = primaryKeys(fields);
		sql.append(where(keys));
		fine(sql.toString());
		PreparedStatement ps = dbconn.prepareStatement(sql.toString());
		int pos = 1;
		for (DTOFieldDef def : set) {
			bind(ps, pos++, def, values[def.getIndex()]);
		}
		for (DTOFieldDef def : keys) {
			bind(ps, pos++, def, values[def.getIndex()]);
		}
		return ps;
	}

	public PreparedStatement createDeleteSql(DBConnect dbconn, Object[] values, Object[] fields) throws SQLException {
		List<DTOFieldDef> keys = primaryKeys(fields);
		String sql = "DELETE FROM " + tableName + where(keys);
		fine(sql);
		PreparedStatement ps = dbconn.prepareStatement(sql);
		int pos = 1;
		for (DTOFieldDef def : keys) {
			bind(ps, pos++, def, values[def.getIndex()]);
		}
		return ps;
	}

	/** True when the primary and foreign keys registered for the DTO all have a value. */
	public boolean areKeysNotNull(Object[] values, String dtoName) {
		for (DTOFieldDef def : DtoKeyHolder.getInstance().getForeigns(dtoName)) {
			if (values[def.getIndex()] == null) {
				return false;
			}
		}
		return arePrimaryKeysNotNull(values, dtoName);
	}

	public boolean arePrimaryKeysNotNull(Object[] values, String dtoName) {
		for (DTOFieldDef def : DtoKeyHolder.getInstance().getPrimaries(dtoName)) {
			if (values[def.getIndex()] == null) {
				return false;
			}
		}
		return true;
	}

	private static List<DTOFieldDef> columns(Object[] fields) {
		List<DTOFieldDef> cols = new ArrayList<>();
		for (Object f : fields) {
			if (((DTOFieldDef) f).hasColumn()) {
				cols.add((DTOFieldDef) f);
			}
		}
		return cols;
	}

	private List<DTOFieldDef> primaryKeys(Object[] fields) {
		List<DTOFieldDef> keys = new ArrayList<>();
		for (int index : pKIndexes) {
			for (DTOFieldDef def : columns(fields)) {
				if (def.getIndex() == index) {
					keys.add(def);
				}
			}
		}
		return keys;
	}

	private static String where(List<DTOFieldDef> keys) {
		StringBuilder sql = new StringBuilder(" WHERE ");
		for (int i = 0; i < keys.size(); i++) {
			sql.append(i > 0 ? " AND " : "").append(keys.get(i).getColumn()).append(" = ?");
		}
		return sql.toString();
	}

	/**
	 * Binds a value by the field's Java type: a date (Date, Calendar or epoch millis) as a timestamp, a Boolean as
	 * "true"/"false", anything else as it is.
	 */
	public static void bind(PreparedStatement ps, int pos, DTOFieldDef def, Object value) throws SQLException {
		String type = def.getJavaType();
		if (value == null) {
			ps.setNull(pos, "java.util.Date".equals(type) ? Types.TIMESTAMP
					: "java.lang.Long".equals(type) ? Types.BIGINT
							: "java.lang.Integer".equals(type) ? Types.INTEGER : Types.VARCHAR);
		} else if ("java.util.Date".equals(type)) {
			long millis = value instanceof Date ? ((Date) value).getTime()
					: value instanceof Calendar ? ((Calendar) value).getTimeInMillis() : ((Number) value).longValue();
			ps.setTimestamp(pos, new Timestamp(millis));
		} else if ("java.lang.Boolean".equals(type)) {
			ps.setString(pos, DtoUtil.getBigBoolean01(value).toString());
		} else {
			ps.setObject(pos, value);
		}
	}

	/** Reads a column back into the field's Java type (the reverse of bind). */
	public static Object read(ResultSet rs, int col, DTOFieldDef def) throws SQLException {
		String type = def.getJavaType();
		Object value;
		if ("java.util.Date".equals(type)) {
			Timestamp ts = rs.getTimestamp(col);
			value = ts == null ? null : new Date(ts.getTime());
		} else if ("java.lang.Boolean".equals(type)) {
			value = DtoUtil.getBigBoolean01(rs.getString(col));
		} else if ("java.lang.String".equals(type)) {
			String s = rs.getString(col);
			// a char(n) column comes back padded with blanks
			value = s != null && "char".equalsIgnoreCase(def.getSqlType()) ? s.stripTrailing() : s;
		} else if ("java.lang.Long".equals(type)) {
			long l = rs.getLong(col);
			value = rs.wasNull() ? null : l;
		} else if ("java.lang.Integer".equals(type)) {
			int i = rs.getInt(col);
			value = rs.wasNull() ? null : i;
		} else {
			value = rs.getObject(col);
		}
		return value;
	}
}
