/*
 * Maps a subscription filter record to its database row and walks its related records for insert,
 * insert-or-update, update and delete. The constructor hands the base handle a field table and
 * registers that orderPk takes the order record's Pk, and initDtoKeyHolder publishes the same keys
 * to a shared singleton. Each write method touches this row only while the filter's dictionary id
 * is still in dtoHandles, removes that id afterwards, and then visits every notification and the
 * order through the handles in baseHandles. Children get a clone of dtoHandles, and the insert
 * paths also share a map of already written records by type name, from which later records take
 * foreign keys.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * One handle instance serves one record type; getNewHandle gives callers a fresh, independent
 * handle of the same kind.
 */
public class DsubFilterDtoHandle extends DTOBaseHandle { 

    public DTOBaseHandle getNewHandle() { return new DsubFilterDtoHandle();}
    
    public DsubFilterDtoHandle(){
         // Each DTOFieldDef gives property name, column name, Java type, SQL type and length, then
         // the field's position; the last two entries have no column name and describe the
         // notifications list and the order object rather than columns. Position 0 (Pk) is the
         // field also registered as primary in initDtoKeyHolder, and position 1 (orderPk) points
         // at DsubOrderDto.Pk.
         super("DsubFilterDto", "com.melvitro.dto.dsub", "DFI", "****** Desc 111 ******", DtoDictEHRDB.DsubFilterDto,
             new Object [] { 
                 new DTOFieldDef("Pk", "DFI_PK", "java.lang.String", "char", 32, 0, "", "", true, "", "desc", "", false, 1, "DFI", -1, 10, 0, null),                 
                 new DTOFieldDef("orderPk", "DFI_OPK", "java.lang.String", "char", 32, 1, "", "", false, "DsubOrderDto.Pk", "desc", " ", true, 1, "DFI", -1, 10, 4, null),                 
                 new DTOFieldDef("OrganizationId", "DFI_ORI", "java.lang.String", "varchar", 256, 2, "", "", false, "", "", "", true, 1, "DFI", -1, 10, 0, null),                 
                 new DTOFieldDef("OrganizationName", "DFI_ORN", "java.lang.String", "varchar", 512, 3, "", "", false, "", "", "", false, 1, "DFI", -1, 10, 0, null),                 
                 new DTOFieldDef("Role", "DFI_ROL", "java.lang.String", "varchar", 32, 4, "", "", false, "", "", "", true, 1, "DFI", -1, 10, 0, null),                 
                 new DTOFieldDef("UsrId", "DFI_USI", "java.lang.String", "varchar", 128, 5, "", "", false, "", "", "", true, 1, "DFI", -1, 10, 0, null),                 
                 new DTOFieldDef("UsrName", "DFI_USN", "java.lang.String", "varchar", 128, 6, "", "", false, "", "", "", false, 1, "DFI", -1, 10, 0, null),                 
                 new DTOFieldDef("notifications", "", "java.util.ArrayList", "", 0, 7, "", "", false, "", "", "com.melvitro.dto.dsub.DsubNotificationDto", false, 8, "DFI", 2, 10, 3, new DTOFieldDef("filter", "", "com.melvitro.dto.dsub.DsubFilterDto", "", 0, 8, "", "", false, "", "desc", "com.melvitro.dto.dsub.DsubFilterDto", false, 7, "DNO", 1, 10, 3, null)),                 
                 new DTOFieldDef("order", "", "com.melvitro.dto.dsub.DsubOrderDto", "", 0, 8, "", "", false, "", "", "com.melvitro.dto.dsub.DsubOrderDto", false, 7, "DFI", 0, 10, 3, null)                 
             }, 
             new int [] {0});
        // Records that field orderPk is filled from the order record's Pk; the mapEquals key keeps
        // the same ForeignHolder from being appended to vecForeign a second time.
        if(!mapEquals.containsKey("1DsubOrderDto0")){
            vecForeign.addElement(new ForeignHolder("DsubOrderDto", 0, 1, 0));
            mapEquals.put("1DsubOrderDto0", "");
        }
         // Key registration runs on every construction, so creating any handle is enough to make
         // this type's keys known to DtoKeyHolder.
         initDtoKeyHolder();
    }
    
    /**
     * The two definitions here repeat the first two entries of the constructor's field table and
     * must be changed together with them.
     */
    public static void initDtoKeyHolder(){
        DtoKeyHolder.getInstance().addPrimary("DsubFilterDto" , new DTOFieldDef("Pk", "DFI_PK", "java.lang.String", "char", 32, 0, "", "", true, "", "desc", "", false, 1, "DFI", -1, 10, 0, null));                
        DtoKeyHolder.getInstance().addForeign("DsubFilterDto" , new DTOFieldDef("orderPk", "DFI_OPK", "java.lang.String", "char", 32, 1, "", "", false, "DsubOrderDto.Pk", "desc", " ", true, 1, "DFI", -1, 10, 4, null));                
        // The order type's keys are registered only when no parent mapping for DsubOrderDto.Pk
        // exists yet, so repeated calls do not register them again.
        if(DtoKeyHolder.getInstance().getMapParentForeign("DsubOrderDto.Pk") == null) {
           DsubOrderDtoHandle.initDtoKeyHolder();
        }
    }
 
    /**
     * Runs when an instance is deserialized, so the key registry of the receiving process also
     * holds this type's keys.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{
        initDtoKeyHolder();
    }

    /**
     * Gives a record a new GUID key and placeholder strings named after each field; orderPk stays
     * null so the insert paths fill it from the order record.
     */
    public static void setDtoDefValues(DsubFilterDto dto)throws Exception {
        dto.setDtoValueFast(DsubFilterDto.Pk, Utilities.generateGUID(new Object()));        
        dto.setDtoValueFast(DsubFilterDto.OrderPk, null);        
        dto.setDtoValueFast(DsubFilterDto.OrganizationId, "organizationId");        
        dto.setDtoValueFast(DsubFilterDto.OrganizationName, "organizationName");        
        dto.setDtoValueFast(DsubFilterDto.Role, "role");        
        dto.setDtoValueFast(DsubFilterDto.UsrId, "usrId");        
        dto.setDtoValueFast(DsubFilterDto.UsrName, "usrName");        
    }

    /**
     * The new record is also kept in the inherited dto field, replacing whatever a previous call
     * stored there.
     */
    public DtoBase getNewDto()throws Exception {
        dto = new DsubFilterDto();
        return dto;
    }

    /**
     * Starts a fresh, empty record map, so foreign keys in this call can only come from records
     * written during it or from each record's own parent.
     */
    public void insert(com.melvitro.dto.db.DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles,
                       DTOBaseHandle[] baseHandles)throws Exception {
        _insert(dbconn, dto, dtoHandles, baseHandles, new HashMap());
    }

    public void insertOrUpdate(DBConnect dbconn, DtoBase dto, FastVecInt dtoHandles,
                               DTOBaseHandle[] baseHandles)throws Exception {
        _insertOrUpdate(dbconn, dto, dtoHandles, baseHandles, new HashMap());
    }

   
    /**
     * Writes this row (if requested), then each notification, then the order, all sharing one map;
     * callers such as a parent handle pass their own map so the filter can find its order there.
     */
    public void _insert(com.melvitro.dto.db.DBConnect dbconn, DtoBase dtoB, FastVecInt dtoHandles,
                       DTOBaseHandle[] baseHandles, HashMap map) throws Exception {
          DsubFilterDto dto = (DsubFilterDto) dtoB;
          // Skipped once the id has been removed, so a record reached again through the graph is
          // not inserted twice.
          if(dtoHandles.contains(DtoDictEHRDB.DsubFilterDto)){
                         long stop = System.currentTimeMillis();
                         PreparedStatement sql;
             fine("Start SQL-_insert at:DsubFilterDto");

              // Any null key field gets a new GUID, so an insert never runs with a null primary
              // key.
              for (int i = 0; i < pKIndexes.length; i++) {
                  if (dto.getDtoValue(pKIndexes[i]) == null) {
                      fine("One of the PrimaryKey(s) is empty -> generate it for (DTO.index >" + i + ")");
                      dto.setDtoValueFast(pKIndexes[i], Utilities.generateGUID(new Object()));
                  }
              }
               // For each null foreign field the parent is taken first from the map, then from the
               // record's own parent link, and an exception is thrown if neither exists or the
               // parent's key is null. Example: an order written earlier in the same call is in
               // the map under "DsubOrderDto", so orderPk becomes that order's Pk.
               for (int i = 0; i < vecForeign.size(); i++) {
                 ForeignHolder foreignHolder = (ForeignHolder) vecForeign.elementAt(i);
                 if (dto.getDtoValue(foreignHolder.getMyIndex()) == null) {
                      fine("One of the ForeignKey(s) is empty -> generate it for (DTO.index >" + foreignHolder.getMyIndex() + ")");
                      fine("Try to get ForeignKey from refMap: >" + foreignHolder.getDtoName() +
                                 " with index >" + foreignHolder.getParentIndex());
                      DtoBase parent = (DtoBase) map.get(foreignHolder.getDtoName());
                      if (parent == null) {
                           fine("Parent from refMap is null ! ParentDTO: >" + foreignHolder.getDtoName() + " with index >" +
                                          foreignHolder.getParentIndex() + " try to get it from ParentDTO ...");
                           parent = dto.getParentDto(foreignHolder.getDtoDictIndex());
                           
                      }
                      if (parent == null)
                          throw new Exception("ParentDTO (" + foreignHolder.getDtoName() + ") not found. ");
                      Object objForeign = parent.getValues()[foreignHolder.getParentIndex()];
                      if (objForeign != null) {
                           dto.setDtoValueFast(foreignHolder.getMyIndex(), objForeign);
                      } else {
                           throw new Exception("ParentDTO (" + foreignHolder.getDtoName() + ")" +
                                      " found but PrimaryKey (index:" + foreignHolder.getParentIndex() +
                                      " for this ForeignKey is empty");
                      }                 
                 }
              }
                // Modified flags are cleared before the row is written, since an insert writes
                // every column anyway.
                dto.setAllModifiedFields(false);
                // Stored before the children run so each notification can take this filter's Pk as
                // its foreign key; a later filter in the same call overwrites the entry.
                map.put("DsubFilterDto", dto);
                sql = createInsertSql(dbconn, dto.getValues(), getFields());
                dbconn.executeInsertUpdate(sql);
                // Removing the id means the clones passed to children no longer contain it, so a
                // child that leads back to this filter will not write it again.
                dtoHandles.remove(DtoDictEHRDB.DsubFilterDto);
                fine("SQL-Execute: DsubFilterDto._insert in > " + (System.currentTimeMillis() - stop));
                            
          }//end of DTO vecDtoHandles
          // baseHandles is indexed in step with dtoHandles, so the position of the notification id
          // picks its handle. Each notification gets its own clone; with two notifications, the
          // first call removes the id only from its copy, and the second still finds it.
          if(dtoHandles.contains(DtoDictEHRDB.DsubNotificationDto)){
                       for(Iterator it = dto.getNotifications().iterator(); it.hasNext();) {
                        DsubNotificationDto obj = (DsubNotificationDto)it.next();
                     baseHandles[dtoHandles.indexOf(DtoDictEHRDB.DsubNotificationDto)]._insert(dbconn, obj, dtoHandles.cloneMe(), baseHandles, map);
            }
              }//end of DTO vecDtoHandles
          // The order is visited only when one is attached; an empty notifications list simply
          // writes nothing.
          if((dto.getOrder() != null)&& dtoHandles.contains(DtoDictEHRDB.DsubOrderDto)){
            baseHandles[dtoHandles.indexOf(DtoDictEHRDB.DsubOrderDto)]._insert(dbconn, dto.getOrder(), dtoHandles.cloneMe(), baseHandles, map);
          }//end of DTO vecDtoHandles
    }//end of _insert

  /**
   * Decides per record between UPDATE and INSERT: it is an update unless some key field was null
   * or held a PreferedInsertPkValue.
   */
  public void _insertOrUpdate(DBConnect dbconn, DtoBase dtoB, FastVecInt dtoHandles,
                       DTOBaseHandle[] baseHandles, HashMap map) throws Exception {
          DsubFilterDto dto = (DsubFilterDto) dtoB;
          if(dtoHandles.contains(DtoDictEHRDB.DsubFilterDto)){
                         long stop = System.currentTimeMillis();
                         PreparedStatement sql;
                         boolean isUpdate = true;
             fine("Start SQL-_insertOrUpdate at:DsubFilterDto");

              for (int i = 0; i < pKIndexes.length; i++) {
                    Object pkObj = dto.getDtoValue(pKIndexes[i]);
                    // A PreferedInsertPkValue carries the key to use for a new row; it is swapped
                    // for getPkFor() and, like a null key, forces an insert.
                    if (pkObj == null || pkObj instanceof PreferedInsertPkValue) {
                        if(pkObj == null) {
                           fine("One of the PrimaryKey(s) is empty -> generate it for (DTO.index >" + i + ")");
                           dto.setDtoValueFast(pKIndexes[i], Utilities.generateGUID(new Object()));
                        } else {
                           fine("PreferedInsertPkValue found for (DTO.index >" + i + ")");
                           dto.setDtoValueFast(pKIndexes[i], ((PreferedInsertPkValue) pkObj).getPkFor());
                        }
                        isUpdate = false;
                    }
              }
               for (int i = 0; i < vecForeign.size(); i++) {
                 ForeignHolder foreignHolder = (ForeignHolder) vecForeign.elementAt(i);
                 if (dto.getDtoValue(foreignHolder.getMyIndex()) == null) {
                      fine("One of the ForeignKey(s) is empty -> generate it for (DTO.index >" + foreignHolder.getMyIndex() + ")");
                      fine("Try to get ForeignKey from refMap: >" + foreignHolder.getDtoName() +
                                 " with index >" + foreignHolder.getParentIndex());
                      DtoBase parent = (DtoBase) map.get(foreignHolder.getDtoName());
                      if (parent == null) {
                           fine("Parent from refMap is null ! ParentDTO: >" + foreignHolder.getDtoName() + " with index >" +
                                          foreignHolder.getParentIndex() + " try to get it from ParentDTO ...");
                           parent = dto.getParentDto(foreignHolder.getDtoDictIndex());
                      }
                      if (parent == null)
                          throw new Exception("ParentDTO (" + foreignHolder.getDtoName() + ") not found. ");
                      Object objForeign = parent.getValues()[foreignHolder.getParentIndex()];
                      if (objForeign != null) {
                           dto.setDtoValueFast(foreignHolder.getMyIndex(), objForeign);
                      } else {
                           throw new Exception("ParentDTO (" + foreignHolder.getDtoName() + ")" +
                                      " found but PrimaryKey (index:" + foreignHolder.getParentIndex() +
                                      " for this ForeignKey is empty");
                      }                 
                 }
              }
                // Put into the map before the SQL choice so children find this filter for either
                // branch.
                map.put("DsubFilterDto", dto);
                if (isUpdate) {
                    // An existing row is updated only when its keys are set and something changed,
                    // and only the modified fields go into the statement; otherwise no SQL runs,
                    // but the id is still removed so the record is not visited again.
                    if(areKeysNotNull(dto.getValues() ,"DsubFilterDto")&&dto.isDtoModified()){
                        sql = createUpdateSql(dbconn, dto.getValues(), getFields(), dto.getAllModifiedFields());
                        dbconn.executeInsertUpdate(sql);
                        dtoHandles.remove(DtoDictEHRDB.DsubFilterDto);
                    } else {
                        fine("No DsubFilterDto.update   Dto Primary or Foreign null or DTO has not been modified.  and remove Dto from vecDtoHandles !!!! ");
                        dtoHandles.remove(DtoDictEHRDB.DsubFilterDto);
                    }
                  } else {
                     // New rows clear their modified flags first, as in _insert, and then write
                     // every column.
                     dto.setAllModifiedFields(false);
                     sql = createInsertSql(dbconn, dto.getValues(), getFields());
                     dbconn.executeInsertUpdate(sql);
                     dtoHandles.remove(DtoDictEHRDB.DsubFilterDto);
                   }
                fine("SQL-Execute: DsubFilterDto._insertOrUpdate in > " + (System.currentTimeMillis() - stop));
                  
          }//end of DTO vecDtoHandles
          // Children go through insert-or-update too, each with its own clone of dtoHandles and
          // the shared map.
          if(dtoHandles.contains(DtoDictEHRDB.DsubNotificationDto)){
                       for(Iterator it = dto.getNotifications().iterator(); it.hasNext();) {
                         DsubNotificationDto obj = (DsubNotificationDto)it.next();
                         baseHandles[dtoHandles.indexOf(DtoDictEHRDB.DsubNotificationDto)]._insertOrUpdate(dbconn, obj, dtoHandles.cloneMe(), baseHandles, map);
                }
              }//end of DTO vecDtoHandles
          if((dto.getOrder() != null)&& dtoHandles.contains(DtoDictEHRDB.DsubOrderDto)){
            baseHandles[dtoHandles.indexOf(DtoDictEHRDB.DsubOrderDto)]._insertOrUpdate(dbconn, dto.getOrder(), dtoHandles.cloneMe(), baseHandles, map);
          }//end of DTO vecDtoHandles
    }//end of _insertOrUpdate

  /**
   * Updates only existing rows: no keys are generated and no map is kept, so every primary key
   * must already be set. Example: a record whose Pk is null, or that has no modified fields, is
   * skipped but its children are still visited.
   */
  public void updateWithPk(com.melvitro.dto.db.DBConnect dbconn, DtoBase dtoB, FastVecInt dtoHandles,
                       DTOBaseHandle[] baseHandles)throws Exception{
           DsubFilterDto dto =  (DsubFilterDto)dtoB;
          if(dtoHandles.contains(DtoDictEHRDB.DsubFilterDto)){
                         long stop = System.currentTimeMillis();
                         PreparedStatement sql;
                         
             fine("Start SQL-updateWithPk at:DsubFilterDto");
            if(arePrimaryKeysNotNull(dto.getValues(), "DsubFilterDto")&&dto.isDtoModified()){
              sql = createUpdateSql(dbconn, dto.getValues(), getFields(), dto.getAllModifiedFields());
              dbconn.executeInsertUpdate(sql);
              dtoHandles.remove(DtoDictEHRDB.DsubFilterDto);
              fine("SQL-Execute: DsubFilterDto.updateWithPk in > " + (System.currentTimeMillis() - stop));
              
            } else {
              fine("No DsubFilterDto.updateWithPk   Dto Primary or Foreign null or DTO has not been modified.  and remove Dto from vecDtoHandles !!!! ");
              dtoHandles.remove(DtoDictEHRDB.DsubFilterDto);
            }
          }//end of DTO vecDtoHandles
          if(dtoHandles.contains(DtoDictEHRDB.DsubNotificationDto)){
                    for(Iterator it = dto.getNotifications().iterator(); it.hasNext();) {
                    DsubNotificationDto obj = (DsubNotificationDto)it.next();
                    baseHandles[dtoHandles.indexOf(DtoDictEHRDB.DsubNotificationDto)].updateWithPk(dbconn, obj, dtoHandles.cloneMe(), baseHandles);
                  }
          }//end of DTO vecDtoHandles
          if((dto.getOrder() != null)&& dtoHandles.contains(DtoDictEHRDB.DsubOrderDto)){
                    baseHandles[dtoHandles.indexOf(DtoDictEHRDB.DsubOrderDto)].updateWithPk(dbconn, dto.getOrder(), dtoHandles.cloneMe(), baseHandles);
          }//end of DTO vecDtoHandles
      }
 
  /**
   * Deletes this row first and then each notification and the order, every child getting its own
   * clone of dtoHandles; a record with a null primary key runs no SQL.
   */
  public void deleteWithPk(com.melvitro.dto.db.DBConnect dbconn, DtoBase dtoB, FastVecInt dtoHandles,
                       DTOBaseHandle[] baseHandles)throws Exception{
              DsubFilterDto dto =  (DsubFilterDto)dtoB;
          if(dtoHandles.contains(DtoDictEHRDB.DsubFilterDto)){
                         long stop = System.currentTimeMillis();
                         PreparedStatement sql;

             fine("Start SQL-deleteWithPk at:DsubFilterDto");
            if(!arePrimaryKeysNotNull(dto.getValues(), "DsubFilterDto")){
                fine("No DsubFilterDto.deleteWithPk Dto Primary null  and remove Dto from vecDtoHandles !!!! ");
                dtoHandles.remove(DtoDictEHRDB.DsubFilterDto);
            } else {
                sql = createDeleteSql(dbconn, dto.getValues(), getFields());
                dbconn.executeInsertUpdate(sql);
                dtoHandles.remove(DtoDictEHRDB.DsubFilterDto);
                fine("SQL-Execute: DsubFilterDto.deleteWithPk in > " + (System.currentTimeMillis() - stop));
            }
          }//end of DTO vecDtoHandles
          if(dtoHandles.contains(DtoDictEHRDB.DsubNotificationDto)){
                    for(Iterator it = dto.getNotifications().iterator(); it.hasNext();) {
                    DsubNotificationDto obj = (DsubNotificationDto)it.next();
                    baseHandles[dtoHandles.indexOf(DtoDictEHRDB.DsubNotificationDto)].deleteWithPk(dbconn, obj, dtoHandles.cloneMe(), baseHandles);
                  }
          }//end of DTO vecDtoHandles
          if((dto.getOrder() != null)&& dtoHandles.contains(DtoDictEHRDB.DsubOrderDto)){
                    baseHandles[dtoHandles.indexOf(DtoDictEHRDB.DsubOrderDto)].deleteWithPk(dbconn, dto.getOrder(), dtoHandles.cloneMe(), baseHandles);
          }//end of DTO vecDtoHandles
   }

    /**
     * Builds a sample graph of default records, and vec holds the type names already filled so the
     * recursion stops when a child handle would come back to a type already present.
     */
    public void fillAllDefault(DsubFilterDto dto, Vector vec) throws Exception {
        setDtoDefValues(dto);
        // Added before the child checks, so a nested handle that looks for DsubFilterDto sees it
        // and does not build another filter.
        vec.add("DsubFilterDto");
        if (!vec.contains("DsubNotificationDto")) {
            DsubNotificationDtoHandle notificationsHandle = new DsubNotificationDtoHandle();
            DsubNotificationDto notificationsDto = new DsubNotificationDto();
            // The name is added before the nested call, so starting from an empty vec the filter
            // ends with exactly one notification and, if that notification did not already fill
            // DsubOrderDto, one order.
            vec.addElement("DsubNotificationDto");
            notificationsHandle.fillAllDefault(notificationsDto, vec);
            dto.addNotification(notificationsDto);
        }//end of add to vector
        if (!vec.contains("DsubOrderDto")) {
            DsubOrderDtoHandle orderHandle = new DsubOrderDtoHandle();
            DsubOrderDto orderDto = new DsubOrderDto();
            vec.addElement("DsubOrderDto");
            orderHandle.fillAllDefault(orderDto, vec);
            dto.setOrder(orderDto);
        }//end of add to vector
    }//end of fillAllDefault

}//end of handle class
