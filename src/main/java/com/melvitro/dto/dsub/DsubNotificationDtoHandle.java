/*
 * Maps DsubNotificationDto onto table DNO: the constructor passes field definitions and
 * primary-key positions to DTOBaseHandle, registers one foreign key to the filter and registers
 * keys with the DtoKeyHolder singleton. The write methods share one pattern: if this type's
 * dictionary index is in dtoHandles, write the own row and remove the index, then, if a filter is
 * attached and its index is still listed, delegate to the handle found in baseHandles at that
 * index's position, passing a cloned list. The HashMap carried through the insert methods holds
 * already written DTOs by name so later rows can copy their keys. fillAllDefault builds a default
 * notification together with a default filter.
 */
package com.melvitro.dto.dsub;

import com.melvitro.cldto.base.shared.DTOFieldDef;
import com.melvitro.cldtopix.shared.DtoDictEHRDB;
import com.melvitro.dto.base.DTOBaseHandle;
import com.melvitro.dto.base.DtoBase;
import com.melvitro.dto.base.DtoKeyHolder;
import com.melvitro.dto.base.FastVecInt;
import com.melvitro.dto.base.ForeignHolder;
import com.melvitro.dto.base.PreferedInsertPkValue;
import com.melvitro.dto.base.Utilities;
import com.melvitro.dto.db.DBConnect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.PreparedStatement;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

	public class DsubNotificationDtoHandle extends DTOBaseHandle {

		/**
		 * Returns a fresh handle on each call.
		 */
		public DTOBaseHandle getNewHandle() {
			return new DsubNotificationDtoHandle();
		}

		public DsubNotificationDtoHandle() {
			// In the field array, the sixth argument of each DTOFieldDef is the slot position
			// matching the DsubNotificationDto constants; "filter" at position 8 describes the
			// parent link, not a value slot. The final int array names slot 0 (Pk) as the only
			// primary key.
			super (
  /*00*/		  "DsubNotificationDto"

  /*01*/       , "com.melvitro.dto.dsub"

  /*02*/         , "DNO"				// Table Name

  /*03*/		,"****** Desc 111 ******"

  /*04*/		,DtoDictEHRDB.DsubNotificationDto

  /*05*/		,new Object[] {
				new DTOFieldDef("Pk","DNO_PK","java.lang.String","char",32,0,"","",true,"","desc","",false, 1,"DNO", -1, 10, 0,null)
				,new DTOFieldDef("filterPk","DNO_STP","java.lang.String","char",32,1,"","",false,"DsubFilterDto.Pk","desc","",true, 1,"DNO", -1, 10, 4,null)
				,new DTOFieldDef("UUID","DNO_UID","java.lang.String","varchar",256,2,"","",false,"","desc","",true, 1,"DNO", -1, 10, 0,null)
				,new DTOFieldDef("Dsc","DNO_DSC","java.lang.String","varchar",1024,3,"","",false,"","desc","",false, 1,"DNO", -1, 10, 0,null)
				,new DTOFieldDef("Seen","DNO_SEEN","java.lang.Boolean","varchar",5,4,"","",false,"","desc","",true, 3,"DNO", -1, 10, 0,null)
				,new DTOFieldDef("CreaDateTime","DNO_CDT","java.util.Date","Date",0,5,"","",false,"","desc","",true, 6,"DNO", -1, 10, 0,null)
				,new DTOFieldDef("Type","DNO_TYPE","java.lang.String","varchar",32,6,"","",false,"","desc","",true, 1,"DNO", -1, 10, 0,null)
				,new DTOFieldDef("dataBuffer","DNO_DAB","java.lang.String","LongText",0,7,"","",false,"","the buffer of the doc","",false, 1,"DNO", -1, 10, 0,null)
			
				,new DTOFieldDef("filter","","com.melvitro.dto.dsub.DsubFilterDto","",0,8,"","",false,"","desc","com.melvitro.dto.dsub.DsubFilterDto",false, 7,"DNO", 1, 10, 3,null)
			},

  /*06*/		new int[] { 0}		// primary Key positions
			);

			// register the foreign key to the filter parent only once
			String str;
			// The key in mapEquals keeps vecForeign from getting this entry twice while the key
			// stays in mapEquals.
			if (!mapEquals.containsKey(str = "1DsubFilterDto0")) {
				this.vecForeign.addElement(new ForeignHolder("DsubFilterDto",0,  1,  1));
				mapEquals.put(str, "");
			}

                // Runs on every construction, so the keys are registered again each time a handle
                // is created.
                initDtoKeyHolder ();
       }


	public static void initDtoKeyHolder() {
			// These two definitions repeat the Pk and filterPk entries of the constructor and must
			// be changed together with them.
			DtoKeyHolder.getInstance().addPrimary("DsubNotificationDto", new DTOFieldDef("Pk","DNO_PK","java.lang.String","char",32,0,"","",true,"","desc","",false, 1,"DNO", -1, 10, 0,null));
			DtoKeyHolder.getInstance().addForeign("DsubNotificationDto", new DTOFieldDef("filterPk","DNO_STP","java.lang.String","char",32,1,"","",false,"DsubFilterDto.Pk","desc","",true, 1,"DNO", -1, 10, 4,null));
      // If the filter's Pk is not yet known as a parent key, the filter handle registers its own
      // keys so the referenced side exists.
      if (DtoKeyHolder.getInstance().getMapParentForeign("DsubFilterDto.Pk")==null)
        DsubFilterDtoHandle.initDtoKeyHolder();      
	}

	// re-register the keys after deserialization
	private  void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Java serialization calls this private hook on deserialization; it only re-registers the
		// keys.
		initDtoKeyHolder();
	}


	/**
	 * Writes straight into the slots without casts: Pk gets a new GUID, FilterPk stays null so an
	 * insert fills it from the filter, the others get placeholder values, the current time and an
	 * empty buffer.
	 */
	public static void setDtoDefValues( DsubNotificationDto dto ) throws Exception {
		// default values with fast setter (without casting fieldtypes !!!)

		dto.setDtoValueFast			( DsubNotificationDto.Pk ,Utilities.generateGUID(new Object())); // primary Key
        dto.setDtoValueFast			( DsubNotificationDto.FilterPk ,null);
        dto.setDtoValueFast			( DsubNotificationDto.UUID ,"uUID"); // default value (not null)
        dto.setDtoValueFast			( DsubNotificationDto.Dsc ,"dsc"); // default value (not null)
        dto.setDtoValueFast			( DsubNotificationDto.Seen ,Utilities.TRUE); // default value (not null)
        dto.setDtoValueFast			( DsubNotificationDto.CreaDateTime ,new Date()); // default value (not null)
        dto.setDtoValueFast			( DsubNotificationDto.Type ,"type"); // default value (not null)
		  dto.setDtoValueFast			( DsubNotificationDto.DataBuffer ,""); // default value (not null)
	  }


    /**
     * Stores the new dto in the inherited field as well as returning it.
     */
    public com.melvitro.dto.base.DtoBase getNewDto () throws Exception {
    	dto = new com.melvitro.dto.dsub.DsubNotificationDto();
		return dto;
    }


    /**
     * Public entry point; starts with an empty reference map.
     */
    public void insert (DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles, DTOBaseHandle[] baseHandles) throws Exception {
        _insert(dbconn, dto, dtoHandles, baseHandles, new HashMap ());
    }

    public void insertOrUpdate (DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles, DTOBaseHandle[] baseHandles) throws Exception {
        _insertOrUpdate(dbconn, dto, dtoHandles, baseHandles, new HashMap ());
    }


    /**
     * Insert this dto (generating missing primary keys and filling missing
     * foreign keys from the ref map or the connected parent), then the
     * connected filter dto.
     */
    public void _insert(DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles, DTOBaseHandle[] baseHandles, HashMap map) throws Exception {
       // primary
	DsubNotificationDto dtoself=(DsubNotificationDto)dto;

	     // dtoHandles acts as a to-do set: the index is removed after the write, so a second visit
	     // in the same call skips the row.
	     if (dtoHandles.contains(DtoDictEHRDB.DsubNotificationDto)) { //1DsubNotificationDtoHandle

		     long stop = System.currentTimeMillis();
			   fine("Start SQL-_insert at:DsubNotificationDto");
			 // try to generate PrimaryKey ids

			   for (int i = 0; i < pKIndexes.length; i++) {
						// Only null keys are generated; keys already set are kept.
						if (dtoself.getDtoValue(pKIndexes[i]) == null) {
							    fine("One of the PrimaryKey(s) is empty -> generate it for (DTO.index >" + i + ")");
						      dtoself.setDtoValueFast(pKIndexes[i], Utilities.generateGUID(new Object()));
						}
				 }
			   // check if foreigns Id's are set if not set the it over the parent
				 for (int i = 0; i < vecForeign.size(); i++) {
						ForeignHolder fdh = (ForeignHolder) vecForeign.elementAt(i);
						// A null foreign key is taken from the reference map by parent name first,
						// then from the parent attached to this dto. A missing parent or a parent
						// whose key is null throws before any SQL runs. Example: FilterPk null
						// with a filter attached whose Pk is set copies that Pk into FilterPk.
						if( dtoself.getDtoValue(fdh.getMyIndex()) == null) {
							  fine("One of the ForeignKey(s) is empty -> generate it for (DTO.index >" + fdh.getMyIndex() + ")");
								fine("Try to get ForeignKey from refMap: >" + fdh.getDtoName() + " with index >" +fdh.getParentIndex());
								// get Referenced Dto .. try to get it from the ref map
								DtoBase parentRef = (DtoBase) map.get(fdh.getDtoName());

								if( parentRef == null ) { // not in ref map -> try the directly connected parent
							  		  fine("Parent from refMap is null ! ParentDTO: >" + fdh.getDtoName() + " with index >" +fdh.getParentIndex() + " try to get it from ParentDTO ...");
							  		  parentRef = dtoself.getParentDto(fdh.getDtoDictIndex());
								}
								if( parentRef == null )
								  	   throw new Exception ("ParentDTO (" + fdh.getDtoName() + ") not found. ");
								Object foreignObj = parentRef.getValues()[fdh.getParentIndex()]; // get foreign Key from that parent
								if( foreignObj == null )
										 	 	throw new Exception ("ParentDTO (" + fdh.getDtoName() + ") found but PrimaryKey (index:" + fdh.getParentIndex() + " for this ForeignKey is empty");
								dtoself.setDtoValueFast(fdh.getMyIndex(), foreignObj);
					  	}// END is foreign key filled
			  } // END for over all foreign keys to set

				// ADD THAT DTO TO MAP FOR UP COMING CHILDS
			  dto.setAllModifiedFields(false);
				map.put("DsubNotificationDto", dto);

			  // The insert uses every value, not only modified ones.
			  PreparedStatement sql = createInsertSql(dbconn, dto.getValues(), getFields());

			  dbconn.executeInsertUpdate( sql );

				dtoHandles.remove(DtoDictEHRDB.DsubNotificationDto);
				fine("SQL-Execute: DsubNotificationDto"+"._insert in > " + (System.currentTimeMillis() - stop));
  	  }


		//  childsParents.ParentDto
		  if ((dtoself.getFilter() != null) && dtoHandles.contains(DtoDictEHRDB.DsubFilterDto)) { //1DsubFilterDtoHandle
					// The filter is written after the notification with a cloned handle list, so
					// removals made on the filter side do not change the list used here.
					baseHandles[dtoHandles.indexOf(DtoDictEHRDB.DsubFilterDto)]._insert(dbconn, dtoself.getFilter(), dtoHandles.cloneMe() , baseHandles, map);
		  }

	}

    /**
     * Same flow as _insert, but chooses between an update and an insert.
     */
    public void _insertOrUpdate(DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles, DTOBaseHandle[] baseHandles, HashMap map) throws Exception {
       // primary
	    DsubNotificationDto dtoself=(DsubNotificationDto)dto;

  	  	if (dtoHandles.contains(DtoDictEHRDB.DsubNotificationDto)) { //1DsubNotificationDtoHandle
				long stop = System.currentTimeMillis();
			  boolean isUpdate = true; // becomes an insert when a primary key is generated or preferred
				fine("Start SQL-_insertOrUpdate at:DsubNotificationDto");

			     // try to generate PrimaryKey ids
			  for (int i = 0; i < pKIndexes.length; i++) {
						Object pkObj = dtoself.getDtoValue(pKIndexes[i]);
						// A null key gets a GUID and a PreferedInsertPkValue is replaced by its
						// getPkFor value; either case forces an insert. Example: Pk null means a
						// new GUID and isUpdate false, while a Pk already holding a String keeps
						// isUpdate true.
						if( (pkObj == null) ||  (pkObj instanceof PreferedInsertPkValue) ) {
				        if (pkObj == null) {
				            fine("One of the PrimaryKey(s) is empty -> generate it for (DTO.index >" + i + ")");
				            dtoself.setDtoValueFast(pKIndexes[i], Utilities.generateGUID(new Object()));
				        }
				        else { // PreferedInsertPkValue => do not update instead insert !!!!
				            fine("PreferedInsertPkValue found for (DTO.index >" + i + ")");
								    dtoself.setDtoValueFast(pKIndexes[i],((PreferedInsertPkValue)pkObj).getPkFor());
				        }
				        isUpdate = false;
						}
			  }
								// Check if there is a ForeignKey to set as a Reference from the parent
			  for (int i = 0; i < vecForeign.size(); i++) {
						ForeignHolder fdh = (ForeignHolder) vecForeign.elementAt(i);
						if( dtoself.getDtoValue(fdh.getMyIndex()) == null) {
					  		fine("One of the ForeignKey(s) is empty -> generate it for (DTO.index >" + fdh.getMyIndex() + ")");
								fine("Try to get ForeignKey from refMap: >" + fdh.getDtoName() + " with index >" +fdh.getParentIndex());
                // get Referenced Dto .. try to get it from the ref map
								DtoBase parentRef = (DtoBase) map.get(fdh.getDtoName());
								if( parentRef == null )  { // not in ref map -> try the directly connected parent
							  		  fine("Parent from refMap is null ! ParentDTO: >" + fdh.getDtoName() + " with index >" +fdh.getParentIndex() + " try to get it from ParentDTO ...");
							  		  parentRef = dtoself.getParentDto(fdh.getDtoDictIndex());
								}
								if( parentRef == null )
								  	   throw new Exception ("ParentDTO (" + fdh.getDtoName() + ") not found. ");
								Object foreignObj = parentRef.getValues()[fdh.getParentIndex()]; // get foreign Key from that parent
								if( foreignObj == null )
										 	 	throw new Exception ("ParentDTO (" + fdh.getDtoName() + ") found but PrimaryKey (index:" + fdh.getParentIndex() + " for this ForeignKey is empty");
								dtoself.setDtoValueFast(fdh.getMyIndex(), foreignObj);
				 	} // END is foreign key filled
			  } // END for over all foreign keys to set

				// ADD THAT DTO TO MAP FOR UP COMING CHILDS
			  map.put("DsubNotificationDto", dto);

        if (isUpdate) {
            // Updates only when the keys are set and some field is modified, writing the modified
            // fields; otherwise nothing is written but the index is still removed, so the row
            // counts as handled.
            if (areKeysNotNull(dtoself.getValues(), "DsubNotificationDto") && dtoself.isDtoModified()) {
                PreparedStatement sql = createUpdateSql(dbconn, dtoself.getValues(), getFields(), dtoself.getAllModifiedFields());
                dbconn.executeInsertUpdate( sql );
                dtoHandles.remove(DtoDictEHRDB.DsubNotificationDto);
            }
            else {
                fine("No DsubNotificationDto.update   Dto Primary or Foreign null or DTO has not been modified.  and remove Dto from vecDtoHandles !!!! ");
                dtoHandles.remove(DtoDictEHRDB.DsubNotificationDto);
            }
        }
        else {
            // The insert path clears the flags and then inserts all values.
            dto.setAllModifiedFields(false);
            PreparedStatement sql = createInsertSql(dbconn, dtoself.getValues(), getFields());
            dbconn.executeInsertUpdate( sql );
						dtoHandles.remove(DtoDictEHRDB.DsubNotificationDto);
        }

					 fine("SQL-Execute: DsubNotificationDto"+"._insertOrUpdate in > " + (System.currentTimeMillis() - stop));
		  }



// childsParents.ParentDto
		  if ((dtoself.getFilter() != null) && dtoHandles.contains(DtoDictEHRDB.DsubFilterDto)) { //1DsubFilterDtoHandle
				// Same delegation to the filter as in _insert, with the same map.
				baseHandles[dtoHandles.indexOf(DtoDictEHRDB.DsubFilterDto)]._insertOrUpdate(dbconn, dtoself.getFilter(), dtoHandles.cloneMe(), baseHandles, map);
		  }
	}

    @Override
    public void updateWithPk (DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles, DTOBaseHandle[] baseHandles) throws Exception {
       // primary
	    DsubNotificationDto dtoself=(DsubNotificationDto)dto;

  	  	if (dtoHandles.contains(DtoDictEHRDB.DsubNotificationDto)) { //1DsubNotificationDtoHandle
				long stop = System.currentTimeMillis();
				fine("Start SQL-updateWithPk at:DsubNotificationDto");
				// No keys are generated or filled here; only the primary key is checked
				// (arePrimaryKeysNotNull), and the update needs at least one modified field.
				if (arePrimaryKeysNotNull(dtoself.getValues(), "DsubNotificationDto") && dtoself.isDtoModified()) {
		            PreparedStatement sql = createUpdateSql(dbconn, dtoself.getValues(), getFields(), dtoself.getAllModifiedFields());
		            dbconn.executeInsertUpdate( sql );
		            dtoHandles.remove(DtoDictEHRDB.DsubNotificationDto);
					fine("SQL-Execute: DsubNotificationDto"+".updateWithPk in > " + (System.currentTimeMillis() - stop));
				 }
				 else {
						fine("No DsubNotificationDto.updateWithPk   Dto Primary or Foreign null or DTO has not been modified.  and remove Dto from vecDtoHandles !!!! ");
						dtoHandles.remove(DtoDictEHRDB.DsubNotificationDto);
				 }
		  }


// childsParents.ParentDto
		  if ((dtoself.getFilter() != null) && dtoHandles.contains(DtoDictEHRDB.DsubFilterDto)) { //1DsubFilterDtoHandle
				baseHandles[dtoHandles.indexOf(DtoDictEHRDB.DsubFilterDto)].updateWithPk(dbconn, dtoself.getFilter(), dtoHandles.cloneMe(), baseHandles);
		  }
	}

	 public void deleteWithPk(DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles, DTOBaseHandle[] baseHandles) throws Exception {
       // primary
	    DsubNotificationDto dtoself=(DsubNotificationDto)dto;

  	  	if (dtoHandles.contains(DtoDictEHRDB.DsubNotificationDto)) { //1DsubNotificationDtoHandle

				long stop = System.currentTimeMillis();
				fine("Start SQL-deleteWithPk at:DsubNotificationDto");
				// With a null primary key no SQL runs, but the index is still removed.
				if (!arePrimaryKeysNotNull(dtoself.getValues(), "DsubNotificationDto")) {
						fine("No DsubNotificationDto.deleteWithPk Dto Primary null  and remove Dto from vecDtoHandles !!!! ");
						dtoHandles.remove(DtoDictEHRDB.DsubNotificationDto);
				}
				else {

		            	PreparedStatement sql = createDeleteSql(dbconn, dtoself.getValues(), getFields());
		    			dbconn.executeInsertUpdate( sql );
		    			dtoHandles.remove(DtoDictEHRDB.DsubNotificationDto);
					fine("SQL-Execute: DsubNotificationDto"+".deleteWithPk in > " + (System.currentTimeMillis() - stop));
		      }
		  }



// childsParents.ParentDto
		  if ((dtoself.getFilter() != null) && dtoHandles.contains(DtoDictEHRDB.DsubFilterDto)) { //1DsubFilterDtoHandle
				// The notification row, whose FilterPk refers to DsubFilterDto.Pk, is deleted
				// before the filter it refers to.
				baseHandles[dtoHandles.indexOf(DtoDictEHRDB.DsubFilterDto)].deleteWithPk(dbconn, dtoself.getFilter(), dtoHandles.cloneMe(), baseHandles);
		  }
	}

	 /**
	  * The own name is added before the filter is built, and the filter name is added before
	  * recursing, so the filter's fillAllDefault sees both and does not build them again. The
	  * default FilterPk stays null; an insert copies it from the attached filter.
	  */
	 public void fillAllDefault (DsubNotificationDto dto, Vector identifiers) throws Exception {
			setDtoDefValues(dto);
	   		identifiers.add("DsubNotificationDto");
	 		  if (!identifiers.contains("DsubFilterDto")) {
						DsubFilterDtoHandle baseHandle = new DsubFilterDtoHandle();
						com.melvitro.dto.dsub.DsubFilterDto baseDto = new com.melvitro.dto.dsub.DsubFilterDto();

						identifiers.addElement("DsubFilterDto");
						baseHandle.fillAllDefault(baseDto, identifiers);
						dto.setFilter(baseDto);

			  }
	  	}





}
