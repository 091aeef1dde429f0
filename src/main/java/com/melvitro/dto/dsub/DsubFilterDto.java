/*
 * Holds seven string fields in the inherited values array, and each setter raises the matching
 * flag in modified. The childsParents slots link a list of notification dtos (slot 0) and one
 * parent order (slot 1); the linking methods also set each notification's back reference to this
 * filter. createFilterElement turns the non-null values into equality conditions, and dumpDto
 * writes a readable dump that can follow links, guarded by a map of type names already visited.
 * writeExternal and readExternal write the DtoBase state first, then the two link slots in a fixed
 * order.
 */
package com.melvitro.dto.dsub;

import com.melvitro.cldtopix.shared.DtoDictEHRDB;
import com.melvitro.dto.base.DtoBase;
import com.melvitro.dto.filter.Filter;
import com.melvitro.dto.filter.FilterElement;
import com.melvitro.dto.filter.FilterGroup;
import com.melvitro.dto.filter.FilterValue;

import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
* Dto = Transfer Object, it transfers the Object itself to any destination to work on.
*
*		subs section:
*		-------------
*		Notifications  (child list of DsubNotificationDto)
*		Order  (parent DsubOrderDto)
*/

@XmlType( name = "dsubFilterDto" , namespace = "http://server.wsdl.service.example/" )
public class DsubFilterDto extends DtoBase implements Externalizable {

// values indices definition :


public static final int Pk = 0;
/**
 * Positions 0 to 6 in values and modified; they also serve as the FilterValue field positions in
 * createFilterElement and as memPos in setDtoValue.
 */
public static final int OrderPk = 1;
public static final int OrganizationId = 2;
public static final int OrganizationName = 3;
public static final int Role = 4;
public static final int UsrId = 5;
public static final int UsrName = 6;

// subs indices :

public static final int Child_notifications = 0;  // index into childsParents
/**
 * Slot indices line up with childsParentsDictMap: entry 0 is the notification dictionary index and
 * entry 1 the order index.
 */
public static final int Parent_order = 1;  // index into childsParents


    /**
     * Both arrays have 7 entries, one per value constant; the notification list starts empty
     * rather than null, so add and dump work on a new dto.
     */
    public DsubFilterDto() {
        values = new Object[7];
        modified = new byte[7];

        // initial childsParents:
        childsParents = new Object[]{new ArrayList<DsubNotificationDto>(),  // Child_notifications[0]
                                    null // Parent_order[1]
                                    }; 

        // childsParentsDictMap: dto dictionary index of each linked child / parent
        childsParentsDictMap = new short[] {DtoDictEHRDB.DsubNotificationDto, // [0] Notification
                                            DtoDictEHRDB.DsubOrderDto // [1] Order
                                             };

       childEndIndex = 1;

        dtoDictIndex = DtoDictEHRDB.DsubFilterDto; // dto dictionary 'foreign index' to find DtoHandle, Dto, DtoCreator objects
        // Matches the dtoGroup value 10 set by DtoCreatorFacEHRDB.
        dtoGroupIndex = 10;  // dto group index
    }


    /**
     * Stores the given arrays by reference, so the caller's arrays and this dto share state;
     * values and modified are expected to have the 7 positions defined above.
     */
    public DsubFilterDto( Object[] values, byte[] modified, Object[] childsParents) {
        this.values = values;
        this.modified = modified;
        if( childsParents != null )
            this.childsParents = childsParents;
        else
        {
            this.childsParents = new Object[]{
                                    new ArrayList<DsubNotificationDto>(), 
                                    null // Parent_order[1]
                                     };
        }

        // Rebuilt here regardless of what childsParents holds, since its order is fixed by the
        // slot constants.
        this.childsParentsDictMap = new short[] {DtoDictEHRDB.DsubNotificationDto,
                                            DtoDictEHRDB.DsubOrderDto
                                             };

       childEndIndex = 1;

        dtoDictIndex = DtoDictEHRDB.DsubFilterDto; // dto dictionary 'foreign index' to find DtoHandle, Dto, DtoCreator objects
        dtoGroupIndex = 10;  // dto group index

   }


// Getter / Setter area

public String getPk() {
    return (String) values[Pk];
}

/**
 * Each setter flags its position before storing; no method shown here resets a flag to 0.
 */
public void setPk(String pk) {
    modified[Pk] = 1;
    values[Pk] = pk;
}

public String getOrderPk() {
    return (String) values[OrderPk];
}

public void setOrderPk(String orderPk) {
    modified[OrderPk] = 1;
    values[OrderPk] = orderPk;
}

public String getOrganizationId() {
    return (String) values[OrganizationId];
}

public void setOrganizationId(String organizationId) {
    modified[OrganizationId] = 1;
    values[OrganizationId] = organizationId;
}

public String getOrganizationName() {
    return (String) values[OrganizationName];
}

public void setOrganizationName(String organizationName) {
    modified[OrganizationName] = 1;
    values[OrganizationName] = organizationName;
}

public String getRole() {
    return (String) values[Role];
}

public void setRole(String role) {
    modified[Role] = 1;
    values[Role] = role;
}

public String getUsrId() {
    return (String) values[UsrId];
}

public void setUsrId(String usrId) {
    modified[UsrId] = 1;
    values[UsrId] = usrId;
}

public String getUsrName() {
    return (String) values[UsrName];
}

public void setUsrName(String usrName) {
    modified[UsrName] = 1;
    values[UsrName] = usrName;
}

@Override
public Object[] getValues()
{
   return this.values;	
}

public void setValues( Object [] values )
{
  setAllModifiedFields(true);
  this.values = values;
}

/**
 * Going through the setters sets the modified flag; a non-String value throws ClassCastException,
 * and memPos 7 throws "Unknown DsubFilterDto Tag:7".
 */
public void setDtoValue( int memPos , Object value ) throws Exception
{
    if( memPos == Pk ) setPk( (String) value);else
    if( memPos == OrderPk ) setOrderPk( (String) value);else
    if( memPos == OrganizationId ) setOrganizationId( (String) value);else
    if( memPos == OrganizationName ) setOrganizationName( (String) value);else
    if( memPos == Role ) setRole( (String) value);else
    if( memPos == UsrId ) setUsrId( (String) value);else
    if( memPos == UsrName ) setUsrName( (String) value);else
    throw new Exception("Unknown DsubFilterDto Tag:" + memPos );
}


//     READ / WRITE methods for CHILDS and PARENTS attributes

public ArrayList<DsubNotificationDto> getNotifications() {
    return (ArrayList<DsubNotificationDto>) childsParents[Child_notifications];
}

/**
 * A null list is stored as is; addNotification and a family dump would then throw
 * NullPointerException.
 */
public void setNotifications( ArrayList<DsubNotificationDto> notifications) {
    childsParents[Child_notifications] = notifications;
    for( int i=0; notifications != null && i < notifications.size();i++)
            notifications.get(i).setFilter(this);
}

/**
 * ArrayList allows duplicates, so adding the same dto twice lists it twice; the back reference
 * makes getFilter-style navigation from the child possible.
 */
public void addNotification( DsubNotificationDto notificationDto ) {
    ((ArrayList<DsubNotificationDto>)childsParents[Child_notifications]).add( notificationDto );
    notificationDto.setFilter(this);
}

/**
 * Removes the first equal entry only and leaves the removed dto's filter reference in place.
 */
public void removeNotification( DsubNotificationDto notificationDto ) {
    ((ArrayList<DsubNotificationDto>)childsParents[Child_notifications]).remove( notificationDto );
}

/**
 * An index outside the list throws IndexOutOfBoundsException.
 */
public void removeNotification( int index ) {
    ((ArrayList<DsubNotificationDto>)childsParents[Child_notifications]).remove( index );
}


/**
 * JAXB skips this property, so XML output of a filter does not include its parent order.
 */
@XmlTransient
public DsubOrderDto getOrder() {
    return (DsubOrderDto) childsParents[Parent_order];
}

/**
 * Unlike the notification methods, this sets no back reference on the order.
 */
public void setOrder( DsubOrderDto orderDto) {
    childsParents[Parent_order] = orderDto;
}


//  methods for generic child linking

    public Object getDto( int dtoIndex) throws Exception
    {
        // Returns the whole notification list, not a single dto; passing DsubFilterDto's own index
        // (1) throws.
        if( dtoIndex == DtoDictEHRDB.DsubNotificationDto )
            return childsParents[Child_notifications];
        else
        if( dtoIndex == DtoDictEHRDB.DsubOrderDto )
            return childsParents[Parent_order];
        else
            throw new Exception("getDto .. Unknown dtoDictIndex" + dtoIndex);
    }

    /**
     * Chooses the slot from the argument's own dictionary index: notifications are appended with a
     * back reference, while an order replaces the current parent.
     */
    public void addOrSetDto( DtoBase dtoBase) throws Exception
    {
            short dtoIndex = dtoBase.getDtoDictIndex();
        if( dtoIndex == DtoDictEHRDB.DsubNotificationDto )
        {
            ((ArrayList<DsubNotificationDto>)childsParents[Child_notifications]).add( (DsubNotificationDto) dtoBase);
            ((DsubNotificationDto)dtoBase).setFilter(this);
        }
        else
        if( dtoIndex == DtoDictEHRDB.DsubOrderDto )
        {
           childsParents[Parent_order] = dtoBase;
        }
        else
            throw new Exception("addDto .. Unknown dtoDictIndex" + dtoIndex);
    }

    /**
     * Replaces the entire notification list; a null list is stored and the method returns before
     * linking, and a non-list value throws ClassCastException.
     */
    public void setDto( int dtoIndex, Object mydto) throws Exception
    {
        ArrayList<DsubNotificationDto> vec;
        if( dtoIndex == DtoDictEHRDB.DsubNotificationDto )
        {
          childsParents[Child_notifications] = mydto;
          vec = (ArrayList<DsubNotificationDto>) mydto;
          if( mydto == null )
            return;
          for( int i=0; vec!= null && i < vec.size(); i++)
            vec.get(i).setFilter(this);
        }
        else
        if( dtoIndex == DtoDictEHRDB.DsubOrderDto )
        {
           childsParents[Parent_order] = mydto;
        }
        else
            throw new Exception("addDto .. Unknown dtoDictIndex" + dtoIndex);
    }


// Creating / Searching  Methods:

// Builds a filter element that matches every non-null value of this dto

public FilterElement createFilterElement( Filter filter, FilterElement currentFelement, boolean isORQuery)
{
  // The first non-null value opens the group as OR or AND according to isORQuery, and every later
  // value joins through setANDValue. Example: with Pk and Role set and isORQuery true, an OR group
  // starts with Pk = value and Role is added with setANDValue. With all values null, the element
  // carries no group.
  FilterGroup fgroup=null;
  FilterElement myFelement;
  FilterValue fv;

  // With an existing element the new one is joined to it; otherwise it starts the fetch.
  if( currentFelement != null )
    myFelement = filter.createFetchResultAndRelationJoin( currentFelement , new DsubFilterDtoHandle() );
  else
    myFelement = filter.createFetchResultAndRelation( new DsubFilterDtoHandle() );

  for( int i = 0; i < values.length; i++ )
       if( values[i] != null )
       {
         fv = new FilterValue( i , "=" , values[i]);
         if( fgroup == null )
         {
           if( isORQuery )
              fgroup = myFelement.createORFilterGroup( fv );
           else
              fgroup = myFelement.createANDFilterGroup( fv );
         }
         else
           fgroup.setANDValue( fv );
       }


  return myFelement;
}

// return generic all dto data as string (for debug)

@Override
public String toString()
{
   return toStringDto( false, false);
}

/**
 * Dumps into a memory buffer; an exception is printed and whatever was written before it is still
 * returned.
 */
public String toStringDto( boolean onlyParent, boolean allFamily)
{
  ByteArrayOutputStream out = new ByteArrayOutputStream();
  try
  {
    try{
       dumpDto( out, onlyParent, allFamily);
    }
    finally{
      out.close();
    }
  }
  catch( Exception e )
  {
    e.printStackTrace();
  }
  return out.toString();
}

// call dumpDto method with HashMap (HashMap is only a helper object to control recursion of linked dtoObjects
public void dumpDto( OutputStream out, boolean onlyParent, boolean allFamily )
{
  try
  {
    // A fresh map per top-level call, so visited markers never carry over between dumps.
    dumpDto( out, onlyParent, allFamily, new HashMap() );
  }
  catch( Exception e )
  {
     e.printStackTrace();
  }
}


// main dumping method

public void dumpDto( OutputStream out, boolean onlyParent, boolean allFamily, HashMap dumpDtoObjects ) throws Exception
{

// Bytes come from the platform default charset, the same one toStringDto uses to decode them.
out.write( "*********************** d u m p D t o DsubFilterDto ****** S T A R T ******\n".getBytes());

     out.write( ("********  Pk = '" + values[Pk] + "'\n").getBytes()); 
     out.write( ("********  orderPk = '" + values[OrderPk] + "'\n").getBytes()); 
     out.write( ("********  OrganizationId = '" + values[OrganizationId] + "'\n").getBytes()); 
     out.write( ("********  OrganizationName = '" + values[OrganizationName] + "'\n").getBytes()); 
     out.write( ("********  Role = '" + values[Role] + "'\n").getBytes()); 
     out.write( ("********  UsrId = '" + values[UsrId] + "'\n").getBytes()); 
     out.write( ("********  UsrName = '" + values[UsrName] + "'\n").getBytes()); 



// catch recursion (parent to child, or reverse) when already processed
dumpDtoObjects.put( "DsubFilterDto", null );

// The visited map holds type names, not instances, and each linked dto gets its own clone, so
// markers added in one branch do not hide types from sibling branches. Example: onlyParent true
// and allFamily false dumps the links one level deep, called with both flags false.
if( onlyParent || allFamily )
{
  
  if( !allFamily )
    onlyParent = false; // linked dtos are dumped without their own links unless allFamily is set

   //***********************  D U M P   CHILD / PARENT  D T O - objects ***********************

  ArrayList<DsubNotificationDto> notifications;
  // The list is read outside the per-item try, so a null list throws out of this method.
  if( !dumpDtoObjects.containsKey("DsubNotificationDto") )
  {
    notifications = (ArrayList<DsubNotificationDto>) childsParents[Child_notifications];
    for( Iterator notificationsIt = notifications.iterator(); notificationsIt.hasNext();)
    {
     // The try is per item, so one failing notification writes an error line and the loop
     // continues.
     try{
      ((DsubNotificationDto)notificationsIt.next()).dumpDto( out, onlyParent , allFamily , (HashMap)dumpDtoObjects.clone());
     }
     catch( Exception e )     {
      out.write( "Err.... object null ?? notifications\n".getBytes());
     }
    }
  }
  try
  {

  // With no order set, the call on null throws and the catch writes the "order" error line
  // instead.
  if( !dumpDtoObjects.containsKey("DsubOrderDto") )
      ((DsubOrderDto) childsParents[Parent_order] ).dumpDto( out, onlyParent , allFamily ,  (HashMap)dumpDtoObjects.clone());

  }
  catch( Exception e )
  {
      out.write( "Err.... object null ?? order\n".getBytes());
  }


} // endif for DUMP


}


//------------------ Internal save methods -----------------
    @Override
    public void writeExternal(ObjectOutput oo) throws IOException {

        super.writeExternal( oo ) ; // DtoBase fields first, then subclass specific data


        // The write order (list, then order) must match the read order in readExternal.
        oo.writeObject( (ArrayList<DsubNotificationDto>) childsParents[Child_notifications] );
        oo.writeObject( (DsubOrderDto) childsParents[Parent_order]);

        oo.flush();
    }

    @Override
    public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {

       // Reads into the childsParents array created by the public no-arg constructor, which
       // Externalizable runs before readExternal.
       super.readExternal( oi ) ; // DtoBase fields first, then subclass specific data


       childsParents[Child_notifications] = (ArrayList<DsubNotificationDto>) oi.readObject();
       childsParents[Parent_order] = (DsubOrderDto) oi.readObject();

    }

}
