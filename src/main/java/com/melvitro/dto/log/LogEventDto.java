package com.melvitro.dto.log;

import com.melvitro.dto.base.DtoBase;

/** ----------------------------------------------------------------------
 *
 *  Description:
 * 		This DTO represents one application log event; CONTENT events hold their content as XML in the long message.<br>
 * 		Read only: the LOG group is loaded, never written, by its callers.
 *
 * ----------------------------------------------------------------------*/
public class LogEventDto extends DtoBase {
	/**
	 * Each constant is the slot of its field in values and modified, and matches the position
	 * column of the field definitions in LogEventDtoHandle.
	 */
	public static final int Pk = 0;
	public static final int Level = 1;
	public static final int Action = 2;
	public static final int Transaction = 3;
	public static final int Device = 4;
	public static final int Time = 5;
	public static final int User = 6;
	public static final int Session = 7;
	public static final int ClassName = 8;
	public static final int Method = 9;
	public static final int ShortMessage = 10;
	public static final int Host = 11;
	public static final int PatientID = 12;
	public static final int Long_message = 13;

	public LogEventDto() {
		this(new Object[14], new byte[14], null);
	}

	/**
	 * The arrays are taken as given, so mods must be as long as values. The LOG DTOs have no links.
	 */
	public LogEventDto(Object[] values, byte[] mods, Object[] childsParentsParam) {
		this.values = values;
		this.modified = mods;
		this.childsParents = new Object[0];
		this.childsParentsDictMap = new short[0];
		this.childEndIndex = 0;
		this.dtoDictIndex = 3;
		this.dtoGroupIndex = 20;
	}

	public String getLong_message() { return ((String)this.values[LogEventDto.Long_message]); }

	@Override
	public Object[] getValues() {
		return values;
	}
}
