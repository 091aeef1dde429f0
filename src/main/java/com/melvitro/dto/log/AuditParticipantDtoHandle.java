package com.melvitro.dto.log;

import com.melvitro.cldto.base.shared.DTOFieldDef;
import com.melvitro.dto.base.DTOBaseHandle;
import com.melvitro.dto.base.DtoBase;
import com.melvitro.dto.base.ForeignHolder;

/**
 * Maps AuditParticipantDto (an active participant of an audit trail) to table APA.
 */
public class AuditParticipantDtoHandle extends LogDtoBaseHandle {

	public DTOBaseHandle getNewHandle() {
		return new AuditParticipantDtoHandle();
	}

	public AuditParticipantDtoHandle() {
		// Field definitions must line up with the DTO's field constants; position 0 is the
		// primary key.
		super (
  /*00*/		  "AuditParticipantDto"

  /*01*/       , "com.melvitro.dto.log"

  /*02*/         , "APA"				// Table Name

  /*03*/		,"an active participant of an audit trail"

  /*04*/		,1

  /*05*/		,new Object[] {
				new DTOFieldDef("Pk","APA_PK","java.lang.String","char",32,0,"","",true,"","desc","",false, 1,"APA", -1, 20, 0,null)
				,new DTOFieldDef("trailPk","APA_ATR","java.lang.String","char",32,1,"","",false,"AuditTrailDto.Pk","desc","",true, 1,"APA", -1, 20, 4,null)
				,new DTOFieldDef("userID","APA_UID","java.lang.String","varchar",256,2,"","",false,"","desc","",true, 1,"APA", -1, 20, 0,null)
				,new DTOFieldDef("userName","APA_UNM","java.lang.String","varchar",256,3,"","",false,"","desc","",true, 1,"APA", -1, 20, 0,null)
				,new DTOFieldDef("roleIDCode","APA_ROL","java.lang.String","varchar",256,4,"","",false,"","desc","",true, 1,"APA", -1, 20, 0,null)
				,new DTOFieldDef("userIsRequestor","APA_REQ","java.lang.String","varchar",5,5,"","",false,"","desc","",true, 1,"APA", -1, 20, 0,null)
				,new DTOFieldDef("networkAccessPointID","APA_NAP","java.lang.String","varchar",256,6,"","",false,"","desc","",true, 1,"APA", -1, 20, 0,null)
			},

  /*06*/		new int[] { 0}		// primary Key positions
			);

		// register the foreign key to the trail only once
		String str;
		if (!mapEquals.containsKey(str = "1AuditTrailDto0")) {
			this.vecForeign.addElement(new ForeignHolder("AuditTrailDto", 0, 1, 0));
			mapEquals.put(str, "");
		}
	}

	public DtoBase getNewDto() throws Exception {
		dto = new AuditParticipantDto();
		return dto;
	}
}
