/*
 * Persists DsubOrderDto objects through DBConnect: insert, insert-or-update, update and delete
 * first act on the order itself, then repeat the same call on each DsubFilterDto child through the
 * child's handle taken from baseHandles. Each step runs only while the order's dictionary index is
 * in dtoHandles, and removes that index afterwards. Child calls receive a clone of dtoHandles and
 * share one map, in which an inserted order is stored under "DsubOrderDto" so children can resolve
 * foreign keys from it. The constructor and deserialization both register the primary key with the
 * DtoKeyHolder singleton. fillAllDefault builds a sample order with one default filter.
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
import java.util.Iterator;
import java.util.Vector;

public class DsubOrderDtoHandle extends DTOBaseHandle
{
  /**
   * Gives callers a fresh, independent handle of this same type, so each call site can hold its
   * own instance.
   */
  public DTOBaseHandle getNewHandle()
  {
     return new DsubOrderDtoHandle();
  }
  
  /**
   * Constructor with foreignKeys and primaryKeys
   *  
   */
  public DsubOrderDtoHandle() {
  		// The field definitions pair each field name with a DSO_-prefixed name, a Java type and an
  		// SQL type name; the last entry describes the Filters child list and nests the
  		// back-reference "order" seen from the DFI side. The trailing int array marks index 0 (Pk)
  		// as the primary key.
  		super("DsubOrderDto","com.melvitro.dto.dsub","DSO","****** Desc 111 ******",DtoDictEHRDB.DsubOrderDto,new Object[] {
        new DTOFieldDef("Pk","DSO_PK","java.lang.String","char",32,
        0,"","",true,"","desc","",false,1,"DSO",-1,10,0, null),
					new DTOFieldDef("SubscriptionId","DSO_ID","java.lang.String","varchar",256,
        1,"","",false,"","desc","",true,1,"DSO",-1,10,0, null),
					new DTOFieldDef("Subject","DSO_SUB","java.lang.String","varchar",1024,
        2,"","",false,"","desc","",false,1,"DSO",-1,10,0, null),
					new DTOFieldDef("PatId","DSO_PID","java.lang.String","varchar",256,
        3,"","",false,"","desc","",true,1,"DSO",-1,10,0, null),
					new DTOFieldDef("PatInfo","DSO_PIN","java.lang.String","varchar",1024,
        4,"","",false,"","desc","",false,1,"DSO",-1,10,0, null),
					new DTOFieldDef("CreaDateTime","DSO_CDT","java.util.Date","Date",0,
        5,"","",false,"","desc","",true,6,"DSO",-1,10,0, null),
					new DTOFieldDef("SubscriptionAddress","DSO_SAD","java.lang.String","varchar",1024,
        6,"","",false,"","desc","",false,1,"DSO",-1,10,0, null),
					new DTOFieldDef("Filters","","java.util.ArrayList","",0,
        7,"","",false,"","ref to DsubFilter","com.melvitro.dto.dsub.DsubFilterDto",false,8,"DSO",1,10,3,
        new DTOFieldDef("order","","com.melvitro.dto.dsub.DsubOrderDto","",0,8,"","",false,"","","com.melvitro.dto.dsub.DsubOrderDto",false,7,"DFI",0,10,3, null)),
        }, new int[] {0});
        // initialize the handle
        initDtoKeyHolder();
	}

    /**
     * Static and repeatable: it registers the Pk definition under "DsubOrderDto" in the shared key
     * holder, and both the constructor and readObject call it.
     */
    public static void initDtoKeyHolder() {
    DtoKeyHolder.getInstance().addPrimary("DsubOrderDto",
      new DTOFieldDef("Pk","DSO_PK","java.lang.String","char",32,
      0,"","",true,"","desc","",false,1,"DSO",-1,10,0, null));
    }


    /**
     * Java serialization invokes this private hook when a handle is deserialized; the key-holder
     * registration lives outside the stream, so it is done again here.
     */
    private void readObject(ObjectInputStream in)
     throws IOException, ClassNotFoundException {
    // initialize the KeyHolder
    initDtoKeyHolder();
   }

    /**
     * Fills every field of the given order with sample data: a newly generated GUID for Pk, the
     * current time for CreaDateTime, and each remaining string set to its own field name, e.g.
     * Subject becomes "subject".
     */
    public static void  setDtoDefValues(DsubOrderDto dto) throws Exception {
        dto.setDtoValueFast(dto.Pk, Utilities.generateGUID(new Object()));
     	dto.setDtoValueFast(dto.SubscriptionId, "subscriptionId");
     	dto.setDtoValueFast(dto.Subject, "subject");
     	dto.setDtoValueFast(dto.PatId, "patId");
     	dto.setDtoValueFast(dto.PatInfo, "patInfo");
     	dto.setDtoValueFast(dto.CreaDateTime, new Date());
     	dto.setDtoValueFast(dto.SubscriptionAddress, "subscriptionAddress");
	}
	
	// *******************************************

    public DtoBase getNewDto() throws Exception
    {
        // Stores the new order in the inherited dto field as well as returning it, so the handle
        // keeps a reference to the last object it created.
        dto = new DsubOrderDto();
        return dto;
    }
      
    public void insert(DBConnect dbconn,DtoBase dto,FastVecInt dtoHandles,DTOBaseHandle[] baseHandles) throws Exception
    {
      // Each top-level insert starts with an empty parent map; only the nested _insert calls share
      // one map.
      _insert(dbconn, dto, dtoHandles,baseHandles, new HashMap());
    }

    public void insertOrUpdate(DBConnect dbconn,DtoBase dto,FastVecInt dtoHandles,DTOBaseHandle[] baseHandles) throws Exception
    {
      _insertOrUpdate(dbconn, dto, dtoHandles, baseHandles, new HashMap());
    }

    /**
     * Inserts the order if it is still pending in dtoHandles, then inserts every filter child,
     * passing along the same map so each child can find this order as its parent.
     */
    @Override
 public void _insert(DBConnect dbconn,DtoBase dtoB,FastVecInt dtoHandles,DTOBaseHandle[] baseHandles,HashMap map) throws Exception  {
    DsubOrderDto dto = (DsubOrderDto)dtoB;
    // insert the DTO (dtoDictIndex 0 = DsubOrderDto)
    if (dtoHandles.contains(DtoDictEHRDB.DsubOrderDto)) {
    // Start time; the log at the end reports the elapsed milliseconds.
    long stop = System.currentTimeMillis();
          fine("Start SQL-_insert at:DsubOrderDto");
        // check primaryKey
          for (int i=0;i<pKIndexes.length;i++) {
              // check if any primaryKey is empty (generate them)
              if (dto.getDtoValue(pKIndexes[i])==null) {
              fine("One of the PrimaryKey(s) is empty -> generate it for (DTO.index >"+i+")");
                // A missing key is replaced by a generated GUID before the insert, so a new order
                // never reaches the SQL with a null Pk.
                dto.setDtoValueFast(pKIndexes[i], Utilities.generateGUID(new Object()));
              }
           }
           // check if all ForeignKeys are set
          for (int i=0;i<vecForeign.size();i++) {
            ForeignHolder foreignHolder = (ForeignHolder) vecForeign.elementAt(i);
            // check if any ForeignKey is empty, if YES get it from parentDTOs
            if (dto.getDtoValue(foreignHolder.getMyIndex()) == null) {
              fine("One of the ForeignKey(s) is empty -> generate it for (DTO.index >"+foreignHolder.getMyIndex()+")");
              fine("Try to get ForeignKey from refMap: >"+foreignHolder.getDtoName()+" with index >"+foreignHolder.getParentIndex());
              // Parent lookup order: first the map of objects inserted earlier in this run, then
              // the object's own parent link; if both are missing, or the parent's key at
              // getParentIndex is null, the insert is aborted with an exception.
              DtoBase parent = (DtoBase) map.get(foreignHolder.getDtoName());
              if (parent==null) {
                 fine("Parent from refMap is null ! ParentDTO: >"+foreignHolder.getDtoName()+" with index >"+foreignHolder.getParentIndex()+" try to get it from ParentDTO ...");
                 parent = dto.getParentDto(foreignHolder.getDtoDictIndex());
              }
              if (parent == null)
              {
                throw new Exception("ParentDTO (" + foreignHolder.getDtoName() + ") not found. ");
              }
              Object objForeign = parent.getValues()[foreignHolder.getParentIndex()];
              if (objForeign == null)
              {
                throw new Exception("ParentDTO ("+foreignHolder.getDtoName()+") found but PrimaryKey (index:"+foreignHolder.getParentIndex()+" for this ForeignKey is empty");
              }
              // The parent's key value is copied into this object's own field at getMyIndex, so
              // the foreign key travels with the row that is written.
              dto.setDtoValueFast(foreignHolder.getMyIndex(), objForeign);
            }
          }
          // set all modified field to false (because inserted)
          dto.setAllModifiedFields(false);
          // add DTO to map it isn't in map for references
          map.put("DsubOrderDto", dto);
          // prepare SQL
          PreparedStatement sql = createInsertSql(dbconn,dto.getValues(),getFields());
          // execute SQL
          dbconn.executeInsertUpdate(sql);
          // remove it from vector to prevent multiple executes
          dtoHandles.remove(DtoDictEHRDB.DsubOrderDto);
    // Logs the time since stop, i.e. how long the key checks and the INSERT took.
    fine("SQL-Execute: DsubOrderDto._insert in > "+(System.currentTimeMillis()-stop));
    }
    // call insert of all childrens (dtoDictIndex 1 = DsubFilterDto)
    if (dtoHandles.contains(DtoDictEHRDB.DsubFilterDto))
    {
      // Children are visited even when the order itself was not pending, as long as DsubFilterDto
      // is still in dtoHandles.
      Iterator filtersIt = dto.getFilters().iterator();
      while (filtersIt.hasNext())
      {
        DsubFilterDto obj = (DsubFilterDto) filtersIt.next();
        // dtoHandles.indexOf(DtoDictEHRDB.DsubFilterDto) locates the DsubFilterDto handle in baseHandles, so both must stay
        // aligned by position.
        baseHandles[dtoHandles.indexOf(DtoDictEHRDB.DsubFilterDto)]._insert(dbconn,obj,dtoHandles.cloneMe(),baseHandles,map);
      }
    }
  }


    /**
     * Decides per object whether to INSERT or UPDATE: a null Pk gets a generated GUID, and a
     * PreferedInsertPkValue is replaced by its getPkFor() value; either case forces an insert. Any
     * other non-null Pk, e.g. an existing GUID string, keeps isUpdate true.
     */
    @Override
    public void _insertOrUpdate(DBConnect dbconn,DtoBase dtoB,FastVecInt dtoHandles,DTOBaseHandle[] baseHandles,HashMap map) throws Exception  {
   DsubOrderDto dto = (DsubOrderDto)dtoB;
 	 // insert or update the DTO
   if (dtoHandles.contains(DtoDictEHRDB.DsubOrderDto)) {
    long stop = System.currentTimeMillis();
    boolean isUpdate = true;
          fine("Start SQL-_insertOrUpdate at:DsubOrderDto");
          // check primaryKey
          for (int i=0;i<pKIndexes.length;i++) {
            // check if any primaryKey is empty (generate them or Update)
            Object pkObj = dto.getDtoValue(pKIndexes[i]);
              // The loop does not stop at the first key; every null or preferred key is replaced
              // before the single insert-or-update decision is used.
              if (pkObj==null || (pkObj instanceof PreferedInsertPkValue)) {
                if (pkObj == null) {
                  fine("One of the PrimaryKey(s) is empty -> generate it for (DTO.index >"+i+")");
                  dto.setDtoValueFast(pKIndexes[i], Utilities.generateGUID(new Object()));
                }else {
                   fine("PreferedInsertPkValue found for (DTO.index >"+i+")");
                   dto.setDtoValueFast(pKIndexes[i],((PreferedInsertPkValue)pkObj).getPkFor());
                }
                isUpdate=false;
              }
            }
            // check if all ForeignKeys are set
            for (int i=0;i<vecForeign.size();i++) {
            ForeignHolder foreignHolder = (ForeignHolder) vecForeign.elementAt(i);
             // check if any ForeignKey is empty, if YES get it from parentDTOs
             if (dto.getDtoValue(foreignHolder.getMyIndex()) == null) {
               fine("One of the ForeignKey(s) is empty -> generate it for (DTO.index >"+foreignHolder.getMyIndex()+")");
               fine("Try to get ForeignKey from refMap: >"+foreignHolder.getDtoName()+" with index >"+foreignHolder.getParentIndex());
               DtoBase parent = (DtoBase) map.get(foreignHolder.getDtoName());
               if (parent==null) {
                 fine("Parent from refMap is null ! ParentDTO: >"+foreignHolder.getDtoName()+" with index >"+foreignHolder.getParentIndex()+" try to get it from ParentDTO ...");
                 parent = dto.getParentDto(foreignHolder.getDtoDictIndex());
                }
                if (parent == null)
                 {
                  throw new Exception("ParentDTO (" + foreignHolder.getDtoName() + ") not found. ");
                 }
               Object objForeign = parent.getValues()[foreignHolder.getParentIndex()];
               if (objForeign == null)
                {
                 throw new Exception("ParentDTO ("+foreignHolder.getDtoName()+") found but PrimaryKey (index:"+foreignHolder.getParentIndex()+" for this ForeignKey is empty");
                }
               dto.setDtoValueFast(foreignHolder.getMyIndex(), objForeign);
              }
           }
          // add DTO to map it isn't in map for references
          map.put("DsubOrderDto", dto);
          // prepare SQL
          PreparedStatement sql;
          if (isUpdate) {
            // An update is sent only when the keys are present and at least one field is flagged
            // as modified; only the modified fields are passed to the statement builder.
            if (areKeysNotNull(dto.getValues(),"DsubOrderDto") && dto.isDtoModified()) {
              sql = createUpdateSql(dbconn,dto.getValues(),getFields(),dto.getAllModifiedFields());
              // execute SQL
              dbconn.executeInsertUpdate(sql);
               // remove it from vector to prevent multiple executes
              dtoHandles.remove(DtoDictEHRDB.DsubOrderDto);
            }else {
              fine("No DsubOrderDto.update   Dto Primary or Foreign null or DTO has not been modified.  and remove Dto from vecDtoHandles !!!! ");
              // The index is removed even when no statement is sent, so a skipped order is not
              // tried again while its children are processed.
              dtoHandles.remove(DtoDictEHRDB.DsubOrderDto);
            }
          }else {
             // set all modified field to false (because inserted)
             dto.setAllModifiedFields(false);
             sql = createInsertSql(dbconn,dto.getValues(),getFields());
            // execute SQL
            dbconn.executeInsertUpdate(sql);
            // remove it from vector to prevent multiple executes
            dtoHandles.remove(DtoDictEHRDB.DsubOrderDto);
         }
    fine("SQL-Execute: DsubOrderDto._insertOrUpdate in > "+(System.currentTimeMillis()-stop));
   }
    // call insertOrUpdate of all childrens
   if (dtoHandles.contains(DtoDictEHRDB.DsubFilterDto))
    {
        Iterator filtersIt = dto.getFilters().iterator();
        while (filtersIt.hasNext())
        {
          DsubFilterDto obj = (DsubFilterDto) filtersIt.next();
          // Each child gets its own copy of dtoHandles, so what one child removes does not affect
          // its siblings; the order's own index was already removed above.
          baseHandles[dtoHandles.indexOf(DtoDictEHRDB.DsubFilterDto)]._insertOrUpdate(dbconn,obj,dtoHandles.cloneMe(),baseHandles, map);
        }
      }
   }

    /**
     * Updates the order by primary key when every key is present and something has changed, then
     * updates each filter child. This path takes no parent map, so children must already carry
     * their foreign keys or parent links.
     */
    @Override
   public void updateWithPk(DBConnect dbconn, DtoBase dtoB, FastVecInt dtoHandles, DTOBaseHandle[] baseHandles) throws Exception  {
         DsubOrderDto dto = (DsubOrderDto)dtoB;
        // update the DTO
        if (dtoHandles.contains(DtoDictEHRDB.DsubOrderDto)) {

            long stop = System.currentTimeMillis();
            fine("Start SQL-updateWithPk at:DsubOrderDto");
            // check if primary Keys aren't EMPTY
            if (arePrimaryKeysNotNull(dto.getValues(),"DsubOrderDto") && dto.isDtoModified()) {

            // getAllModifiedFields limits the UPDATE to fields whose setters ran since the flags
            // were last cleared.
            PreparedStatement sql = createUpdateSql(dbconn,dto.getValues(),getFields(),dto.getAllModifiedFields());
            // execute SQL
            dbconn.executeInsertUpdate(sql);
            // remove it from vector to prevent multiple executes
            dtoHandles.remove(DtoDictEHRDB.DsubOrderDto);

            fine("SQL-Execute: DsubOrderDto.updateWithPk in > "+(System.currentTimeMillis()-stop));
            }else {
              // Either way the index is removed, and the children below are still processed.
              fine("No DsubOrderDto.updateWithPk   Dto Primary or Foreign null or DTO has not been modified.  and remove Dto from vecDtoHandles !!!! ");
              // remove it from vector to prevent multiple executes
              dtoHandles.remove(DtoDictEHRDB.DsubOrderDto);
            }
  	      }
          // call update of all children's
    if (dtoHandles.contains(DtoDictEHRDB.DsubFilterDto))
    {
         Iterator filtersIt = dto.getFilters().iterator();
         while (filtersIt.hasNext())
         {
            DsubFilterDto obj = (DsubFilterDto) filtersIt.next();
            baseHandles[dtoHandles.indexOf(DtoDictEHRDB.DsubFilterDto)].updateWithPk(dbconn,obj,dtoHandles.cloneMe(),baseHandles);
         }
       }
 }

    /**
     * Deletes the order's row by primary key, then calls deleteWithPk on each filter child; an
     * order with any null primary key sends no statement but still cascades to its children.
     */
    @Override
    public void deleteWithPk(DBConnect dbconn,DtoBase dtoB,FastVecInt dtoHandles,DTOBaseHandle[] baseHandles) throws Exception  {

        DsubOrderDto dto = (DsubOrderDto)dtoB;
        // delete the DTO
 	    if (dtoHandles.contains(DtoDictEHRDB.DsubOrderDto)) {

        long stop = System.currentTimeMillis();

          fine("Start SQL-deleteWithPk at:DsubOrderDto");

          // only delete DTO if all PrimaryKeys are NOT empty
          if (!arePrimaryKeysNotNull(dto.getValues(),"DsubOrderDto")) {
              fine("No DsubOrderDto.deleteWithPk Dto Primary null  and remove Dto from vecDtoHandles !!!! ");
              // remove it from vector to prevent multiple executes
              dtoHandles.remove(DtoDictEHRDB.DsubOrderDto);
          }else {
             // only delete DTO because PrimaryKeys aren't null
             PreparedStatement sql = createDeleteSql(dbconn,dto.getValues(),getFields());
              // execute SQL
             dbconn.executeInsertUpdate(sql);
             // remove it from vector to prevent multiple executes
             dtoHandles.remove(DtoDictEHRDB.DsubOrderDto);
             fine("SQL-Execute: DsubOrderDto.deleteWithPk in > "+(System.currentTimeMillis()-stop));
          }
      }

   // call deleteWithPk of all childrens
   if (dtoHandles.contains(DtoDictEHRDB.DsubFilterDto))
    {
        Iterator filtersIt = dto.getFilters().iterator();
        while (filtersIt.hasNext())
        {
          DsubFilterDto obj = (DsubFilterDto) filtersIt.next();
          baseHandles[dtoHandles.indexOf(DtoDictEHRDB.DsubFilterDto)].deleteWithPk(dbconn,obj,dtoHandles.cloneMe(),baseHandles);
        }
      }
   }

    /**
     * vec records which DTO names have already been filled in this run, so each type is generated
     * once and the recursion through DsubFilterDtoHandle ends.
     */
    public void fillAllDefault(DsubOrderDto dto,Vector vec) throws Exception
    {
        setDtoDefValues(dto);
        vec.add("DsubOrderDto");
         if (!vec.contains("DsubFilterDto"))
          {
             DsubFilterDtoHandle FiltersHandle = new DsubFilterDtoHandle();
             DsubFilterDto FiltersDto = new DsubFilterDto();
             // add DTO to vector to prevent multiple generation
             vec.addElement("DsubFilterDto");
             // generate the DTO with default's or Foreign's
             FiltersHandle.fillAllDefault(FiltersDto,vec);
             // Attaches the filled filter and sets its back-reference to this order through
             // addFilter, so the sample tree is linked in both directions.
             dto.addFilter(FiltersDto);
            }
     }
 }
