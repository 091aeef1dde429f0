package com.melvitro.dto.log;

import com.melvitro.cldto.base.shared.DTOFieldDef;
import com.melvitro.dto.base.DTOBaseHandle;
import com.melvitro.dto.base.DtoBase;
import com.melvitro.dto.base.ForeignHolder;

/**
 * Maps AuditObjectDto (a participant object of an audit trail) to table AOB.
 */
public class AuditObjectDtoHandle extends LogDtoBaseHandle {

	public DTOBaseHandle getNewHandle() {
		return new AuditObjectDtoHandle();
	}

	public AuditObjectDtoHandle() {
		// Field definitions must line up with the DTO's field constants; position 0 is the
		// primary key.
		super (
  /*00*/		  "AuditObjectDto"

  /*01*/       , "com.melvitro.dto.log"

  /*02*/         , "AOB"				// Table Name

  /*03*/		,"a participant object of an audit trail"

  /*04*/		,2

  /*05*/		,new Object[] {
				new DTOFieldDef("Pk","AOB_PK","java.lang.String","char",32,0,"","",true,"","desc","",false, 1,"AOB", -1, 20, 0,null)
				,new DTOFieldDef("objectID","AOB_OID","java.lang.String","varchar",512,1,"","",false,"","desc","",true, 1,"AOB", -1, 20, 0,null)
				,new DTOFieldDef("trailPk","AOB_ATR","java.lang.String","char",32,2,"","",false,"AuditTrailDto.Pk","desc","",true, 1,"AOB", -1, 20, 4,null)
				,new DTOFieldDef("objectTypeCode","AOB_TYP","java.lang.String","varchar",8,3,"","",false,"","desc","",true, 1,"AOB", -1, 20, 0,null)
				,new DTOFieldDef("objectRole","AOB_ROL","java.lang.String","varchar",8,4,"","",false,"","desc","",true, 1,"AOB", -1, 20, 0,null)
				,new DTOFieldDef("idTypeCode","AOB_IDT","java.lang.String","varchar",256,5,"","",false,"","desc","",true, 1,"AOB", -1, 20, 0,null)
			},

  /*06*/		new int[] { 0}		// primary Key positions
			);

		// register the foreign key to the trail only once
		String str;
		if (!mapEquals.containsKey(str = "2AuditTrailDto0")) {
			this.vecForeign.addElement(new ForeignHolder("AuditTrailDto", 0, 2, 0));
			mapEquals.put(str, "");
		}
	}

	public DtoBase getNewDto() throws Exception {
		dto = new AuditObjectDto();
		return dto;
	}
}
