/*
 * Maps the fourteen LogEventDto fields onto table LEV through LogDtoBaseHandle, so every write
 * method inherited from it throws and rows are only loaded. No foreign key is registered, so LEV
 * rows are not linked to the audit trail tables the way AOB and APA rows are. getNewHandle and
 * getNewDto supply fresh instances for loading.
 */
package com.melvitro.dto.log;

import com.melvitro.cldto.base.shared.DTOFieldDef;
import com.melvitro.dto.base.DTOBaseHandle;
import com.melvitro.dto.base.DtoBase;

/**
 * Maps LogEventDto (one application log event) to table LEV.
 */
public class LogEventDtoHandle extends LogDtoBaseHandle {

	/**
	 * A new handle per call keeps each caller's dto field apart.
	 */
	public DTOBaseHandle getNewHandle() {
		return new LogEventDtoHandle();
	}

	/**
	 * Dictionary index 3 equals LogEventDto's dtoDictIndex, and positions 0 to 13 match its
	 * constants Pk to Long_message; shifting a definition would load a column into the wrong slot.
	 * time is the only java.util.Date field, and long_message is the LongText column that
	 * getLong_message reads.
	 */
	public LogEventDtoHandle() {
		// Field definitions must line up with the DTO's field constants; position 0 is the
		// primary key.
		super (
  /*00*/		  "LogEventDto"

  /*01*/       , "com.melvitro.dto.log"

  /*02*/         , "LEV"				// Table Name

  /*03*/		,"one application log event"

  /*04*/		,3

  /*05*/		,new Object[] {
				new DTOFieldDef("Pk","LEV_PK","java.lang.String","char",32,0,"","",true,"","desc","",false, 1,"LEV", -1, 20, 0,null)
				,new DTOFieldDef("level","LEV_LVL","java.lang.String","varchar",16,1,"","",false,"","desc","",true, 1,"LEV", -1, 20, 0,null)
				,new DTOFieldDef("action","LEV_ACT","java.lang.String","varchar",128,2,"","",false,"","desc","",true, 1,"LEV", -1, 20, 0,null)
				,new DTOFieldDef("transaction","LEV_TRN","java.lang.String","varchar",128,3,"","",false,"","desc","",true, 1,"LEV", -1, 20, 0,null)
				,new DTOFieldDef("device","LEV_DEV","java.lang.String","varchar",128,4,"","",false,"","desc","",true, 1,"LEV", -1, 20, 0,null)
				,new DTOFieldDef("time","LEV_TIM","java.util.Date","Date",0,5,"","",false,"","desc","",true, 6,"LEV", -1, 20, 0,null)
				,new DTOFieldDef("user","LEV_USR","java.lang.String","varchar",256,6,"","",false,"","desc","",true, 1,"LEV", -1, 20, 0,null)
				,new DTOFieldDef("session","LEV_SES","java.lang.String","varchar",128,7,"","",false,"","desc","",true, 1,"LEV", -1, 20, 0,null)
				,new DTOFieldDef("className","LEV_CLS","java.lang.String","varchar",256,8,"","",false,"","desc","",false, 1,"LEV", -1, 20, 0,null)
				,new DTOFieldDef("method","LEV_MTH","java.lang.String","varchar",256,9,"","",false,"","desc","",false, 1,"LEV", -1, 20, 0,null)
				,new DTOFieldDef("shortMessage","LEV_SMS","java.lang.String","varchar",1024,10,"","",false,"","desc","",false, 1,"LEV", -1, 20, 0,null)
				,new DTOFieldDef("host","LEV_HST","java.lang.String","varchar",256,11,"","",false,"","desc","",true, 1,"LEV", -1, 20, 0,null)
				,new DTOFieldDef("patientID","LEV_PID","java.lang.String","varchar",256,12,"","",false,"","desc","",true, 1,"LEV", -1, 20, 0,null)
				,new DTOFieldDef("long_message","LEV_LMS","java.lang.String","LongText",0,13,"","",false,"","desc","",false, 1,"LEV", -1, 20, 0,null)
			},

  /*06*/		new int[] { 0}		// primary Key positions
			);
	}

	/**
	 * Builds an empty fourteen-slot DTO and keeps it in the inherited dto field, overwriting the
	 * last one.
	 */
	public DtoBase getNewDto() throws Exception {
		dto = new LogEventDto();
		return dto;
	}
}
