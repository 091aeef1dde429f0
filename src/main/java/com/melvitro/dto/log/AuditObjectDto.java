package com.melvitro.dto.log;

import com.melvitro.dto.base.DtoBase;

/** ----------------------------------------------------------------------
 *
 *  Description:
 * 		This DTO represents a participant object (e.g. the patient) of an audit trail.<br>
 * 		Read only: the LOG group is loaded, never written, by its callers.
 *
 * ----------------------------------------------------------------------*/
public class AuditObjectDto extends DtoBase {
	/**
	 * Each constant is the slot of its field in values and modified, and matches the position
	 * column of the field definitions in AuditObjectDtoHandle.
	 */
	public static final int Pk = 0;
	public static final int ObjectID = 1;
	public static final int TrailPk = 2;
	public static final int ObjectTypeCode = 3;
	public static final int ObjectRole = 4;
	public static final int IDTypeCode = 5;

	public AuditObjectDto() {
		this(new Object[6], new byte[6], null);
	}

	/**
	 * The arrays are taken as given, so mods must be as long as values. The LOG DTOs have no links.
	 */
	public AuditObjectDto(Object[] values, byte[] mods, Object[] childsParentsParam) {
		this.values = values;
		this.modified = mods;
		this.childsParents = new Object[0];
		this.childsParentsDictMap = new short[0];
		this.childEndIndex = 0;
		this.dtoDictIndex = 2;
		this.dtoGroupIndex = 20;
	}

	@Override
	public Object[] getValues() {
		return values;
	}
}
