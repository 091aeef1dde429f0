package com.melvitro.cldto.base.shared;

import java.io.Serializable;

/**
 * The definition of one field of a DTO: its value index, its table column (empty for a link to other DTOs), its
 * Java and SQL type, whether it is a primary key, and the parent key a foreign key refers to ("Dto.Field").
 */
public class DTOFieldDef implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String column;
	private String javaType;
	private String sqlType;
	private int length;
	private int index;
	private String extra1;
	private String extra2;
	private boolean primary;
	private String foreignRef;
	private String desc;
	private String refClass;
	private boolean searchable;
	private int typeCode;
	private String table;
	private int refDictIndex;
	private int group;
	private int kind;
	private DTOFieldDef backRef;

	/**
	 * typeCode: 1 String, 3 Boolean, 6 Date, 7 parent link, 8 child list; kind: 0 plain, 3 link, 4 foreign key;
	 * refDictIndex: dictionary index of the linked DTO (-1 none); backRef: the link seen from the other side.
	 */
	public DTOFieldDef(String name, String column, String javaType, String sqlType, int length, int index,
			String extra1, String extra2, boolean primary, String foreignRef, String desc, String refClass,
			boolean searchable, int typeCode, String table, int refDictIndex, int group, int kind, DTOFieldDef backRef) {
		this.name = name;
		this.column = column;
		this.javaType = javaType;
		this.sqlType = sqlType;
		this.length = length;
		this.index = index;
		this.extra1 = extra1;
		this.extra2 = extra2;
		this.primary = primary;
		this.foreignRef = foreignRef == null ? "" : foreignRef.trim();
		this.desc = desc;
		this.refClass = refClass == null ? "" : refClass.trim();
		this.searchable = searchable;
		this.typeCode = typeCode;
		this.table = table;
		this.refDictIndex = refDictIndex;
		this.group = group;
		this.kind = kind;
		this.backRef = backRef;
	}

	public String getName() {
		return name;
	}

	/** The table column, empty for a link. */
	public String getColumn() {
		return column;
	}

	public boolean hasColumn() {
		return column != null && column.length() > 0;
	}

	public String getJavaType() {
		return javaType;
	}

	public String getSqlType() {
		return sqlType;
	}

	public int getIndex() {
		return index;
	}

	public boolean isPrimary() {
		return primary;
	}

	/** "ParentDto.Field" for a foreign key, else empty. */
	public String getForeignRef() {
		return foreignRef;
	}
}
