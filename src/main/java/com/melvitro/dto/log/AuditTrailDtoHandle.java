/*
 * Maps the nine AuditTrailDto fields onto table ATR through the LogDtoBaseHandle constructor, so
 * every insert, update and delete it inherits throws UnsupportedOperationException and rows are
 * only read. Unlike the object and participant handles, it registers no foreign key; they point
 * their trailPk columns at AuditTrailDto.Pk instead. getNewHandle and getNewDto hand out fresh
 * instances.
 */
package com.melvitro.dto.log;

import com.melvitro.cldto.base.shared.DTOFieldDef;
import com.melvitro.dto.base.DTOBaseHandle;
import com.melvitro.dto.base.DtoBase;

/**
 * Maps AuditTrailDto (one stored audit message) to table ATR.
 */
public class AuditTrailDtoHandle extends LogDtoBaseHandle {

	/**
	 * Each call builds a new handle, so callers never share one handle's dto field.
	 */
	public DTOBaseHandle getNewHandle() {
		return new AuditTrailDtoHandle();
	}

	/**
	 * Dictionary index 0 equals the dtoDictIndex that AuditTrailDto sets, and positions 0 to 8
	 * match its constants Pk to Xml, so its nine-slot values array fits.
	 */
	public AuditTrailDtoHandle() {
		// Field definitions must line up with the DTO's field constants; position 0 is the
		// primary key.
		super (
  /*00*/		  "AuditTrailDto"

  /*01*/       , "com.melvitro.dto.log"

  /*02*/         , "ATR"				// Table Name

  /*03*/		,"one stored audit message"

  /*04*/		,0

  /*05*/		,new Object[] {
				new DTOFieldDef("Pk","ATR_PK","java.lang.String","char",32,0,"","",true,"","desc","",false, 1,"ATR", -1, 20, 0,null)
				,new DTOFieldDef("eventID","ATR_EID","java.lang.String","varchar",64,1,"","",false,"","desc","",true, 1,"ATR", -1, 20, 0,null)
				,new DTOFieldDef("eventActionCode","ATR_EAC","java.lang.String","varchar",4,2,"","",false,"","desc","",true, 1,"ATR", -1, 20, 0,null)
				,new DTOFieldDef("eventOutcome","ATR_EOI","java.lang.String","varchar",4,3,"","",false,"","desc","",true, 1,"ATR", -1, 20, 0,null)
				,new DTOFieldDef("eventTypeCode","ATR_ETC","java.lang.String","varchar",256,4,"","",false,"","desc","",true, 1,"ATR", -1, 20, 0,null)
				,new DTOFieldDef("sourceID","ATR_SID","java.lang.String","varchar",256,5,"","",false,"","desc","",true, 1,"ATR", -1, 20, 0,null)
				,new DTOFieldDef("userID","ATR_USR","java.lang.String","varchar",256,6,"","",false,"","desc","",true, 1,"ATR", -1, 20, 0,null)
				,new DTOFieldDef("eventDateTime","ATR_EDT","java.util.Date","Date",0,7,"","",false,"","desc","",true, 6,"ATR", -1, 20, 0,null)
				,new DTOFieldDef("xml","ATR_XML","java.lang.String","LongText",0,8,"","",false,"","desc","",false, 1,"ATR", -1, 20, 0,null)
			},

  /*06*/		new int[] { 0}		// primary Key positions
			);
	}

	/**
	 * Creates an empty nine-slot DTO and also stores it in the inherited dto field, replacing the
	 * one from the previous call.
	 */
	public DtoBase getNewDto() throws Exception {
		dto = new AuditTrailDto();
		return dto;
	}
}
