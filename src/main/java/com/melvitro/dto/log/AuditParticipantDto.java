package com.melvitro.dto.log;

import com.melvitro.dto.base.DtoBase;

/** ----------------------------------------------------------------------
 *
 *  Description:
 * 		This DTO represents an active participant (user or process) of an audit trail.<br>
 * 		Read only: the LOG group is loaded, never written, by its callers.
 *
 * ----------------------------------------------------------------------*/
public class AuditParticipantDto extends DtoBase {
	/**
	 * Each constant is the slot of its field in values and modified, and matches the position
	 * column of the field definitions in AuditParticipantDtoHandle.
	 */
	public static final int Pk = 0;
	public static final int TrailPk = 1;
	public static final int UserID = 2;
	public static final int UserName = 3;
	public static final int RoleIDCode = 4;
	public static final int UserIsRequestor = 5;
	public static final int NetworkAccessPointID = 6;

	public AuditParticipantDto() {
		this(new Object[7], new byte[7], null);
	}

	/**
	 * The arrays are taken as given, so mods must be as long as values. The LOG DTOs have no links.
	 */
	public AuditParticipantDto(Object[] values, byte[] mods, Object[] childsParentsParam) {
		this.values = values;
		this.modified = mods;
		this.childsParents = new Object[0];
		this.childsParentsDictMap = new short[0];
		this.childEndIndex = 0;
		this.dtoDictIndex = 1;
		this.dtoGroupIndex = 20;
	}

	@Override
	public Object[] getValues() {
		return values;
	}
}
