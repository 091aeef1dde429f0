package com.melvitro.dto.log;

import com.melvitro.dto.base.DtoBase;

/** ----------------------------------------------------------------------
 *
 *  Description:
 * 		This DTO represents one stored audit message (ATNA audit trail) with its event data.<br>
 * 		Read only: the LOG group is loaded, never written, by its callers.
 *
 * ----------------------------------------------------------------------*/
public class AuditTrailDto extends DtoBase {
	/**
	 * Each constant is the slot of its field in values and modified, and matches the position
	 * column of the field definitions in AuditTrailDtoHandle.
	 */
	public static final int Pk = 0;
	public static final int EventID = 1;
	public static final int EventActionCode = 2;
	public static final int EventOutcome = 3;
	public static final int EventTypeCode = 4;
	public static final int SourceID = 5;
	public static final int UserID = 6;
	public static final int EventDateTime = 7;
	public static final int Xml = 8;

	public AuditTrailDto() {
		this(new Object[9], new byte[9], null);
	}

	/**
	 * The arrays are taken as given, so mods must be as long as values. The LOG DTOs have no links.
	 */
	public AuditTrailDto(Object[] values, byte[] mods, Object[] childsParentsParam) {
		this.values = values;
		this.modified = mods;
		this.childsParents = new Object[0];
		this.childsParentsDictMap = new short[0];
		this.childEndIndex = 0;
		this.dtoDictIndex = 0;
		this.dtoGroupIndex = 20;
	}

	public String getXml() { return ((String)this.values[AuditTrailDto.Xml]); }

	@Override
	public Object[] getValues() {
		return values;
	}
}
