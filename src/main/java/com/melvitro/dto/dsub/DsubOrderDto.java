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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://server.wsdl.lanbelor.com/", name = "dsubOrderDto")
public class DsubOrderDto extends DtoBase implements Externalizable {

    /** index of Pk in the values array */
    public static final int Pk = 0;
/** index of SubscriptionId in the values array */
public static final int SubscriptionId = 1;
/** index of Subject in the values array */
public static final int Subject = 2;
/** index of PatId in the values array */
public static final int PatId = 3;
/** index of PatInfo in the values array */
public static final int PatInfo = 4;
/** index of CreaDateTime in the values array */
public static final int CreaDateTime = 5;
/** index of SubscriptionAddress in the values array */
public static final int SubscriptionAddress = 6;
/** index of the Filters children in the childsParents array */
    public static final int Child_Filters = 0;

/**
	 * Constructor method that initializes all children and parents to empty dto's
	 */

public DsubOrderDto() {
        // values and modified each hold seven slots, one per index constant Pk through
        // SubscriptionAddress (0..6); a new field needs both arrays and a new constant to grow
        // together.
        values = new Object[7];
        modified = new byte[7];
        // Slot Child_Filters starts as an empty list so getFilters and addFilter work before any
        // filter has been attached.
        childsParents = new Object[] {new ArrayList()};
        // Entry 1 is the dtoDictIndex that getDto, setDto and addOrSetDto accept for
        // DsubFilterDto.
        childsParentsDictMap = new short[] {DtoDictEHRDB.DsubFilterDto};
        childEndIndex = 1;
        // dtoDictIndex 0 is the number the handle looks for in dtoHandles to decide whether this
        // DTO itself is written.
        dtoDictIndex = DtoDictEHRDB.DsubOrderDto;
        dtoGroupIndex = 10;
    }

/**
	 * Constructor method that initializes all children and parents
	 */

public DsubOrderDto(Object[] values, byte[] modified,Object[] childsParents) {
        // The arrays are kept by reference, so the caller's arrays and this object share later
        // writes; both need at least seven entries or the getters fail.
        this.values = values;
        this.modified = modified;
        // A null childsParents falls back to a fresh empty filter list; a non-null array is used
        // as is and must hold a list at Child_Filters.
        if (childsParents != null) {
            this.childsParents = childsParents;
        }else {
            this.childsParents = new Object[] {new ArrayList()};
        }
        childsParentsDictMap = new short[] {DtoDictEHRDB.DsubFilterDto};
        childEndIndex = 1;
        dtoDictIndex = DtoDictEHRDB.DsubOrderDto;
        dtoGroupIndex = 10;
    }
/**
	 * Getter-method for Pk
	 * @return  the value for Pk
	 */
    public String getPk() {
        return (String)values[Pk];
    }

/**
	 * Setter-method for Pk
     * @param  pk a value for Pk
	 */
    public  void setPk(String pk) {
	    // Each setter flags its slot before storing; the handle passes these flags into update
	    // SQL, so writing into values directly leaves a change unflagged.
	    modified[Pk] = 1;
        values[Pk] = pk;
    }


/**
	 * Getter-method for SubscriptionId
	 * @return  the value for SubscriptionId
	 */
    public String getSubscriptionId() {
        return (String)values[SubscriptionId];
    }

/**
	 * Setter-method for SubscriptionId
     * @param  subscriptionId a value for SubscriptionId
	 */
    public  void setSubscriptionId(String subscriptionId) {
	    modified[SubscriptionId] = 1;
        values[SubscriptionId] = subscriptionId;
    }


/**
	 * Getter-method for Subject
	 * @return  the value for Subject
	 */
    public String getSubject() {
        return (String)values[Subject];
    }

/**
	 * Setter-method for Subject
     * @param  subject a value for Subject
	 */
    public  void setSubject(String subject) {
	    modified[Subject] = 1;
        values[Subject] = subject;
    }


/**
	 * Getter-method for PatId
	 * @return  the value for PatId
	 */
    public String getPatId() {
        return (String)values[PatId];
    }

/**
	 * Setter-method for PatId
     * @param  patId a value for PatId
	 */
    public  void setPatId(String patId) {
	    modified[PatId] = 1;
        values[PatId] = patId;
    }


/**
	 * Getter-method for PatInfo
	 * @return  the value for PatInfo
	 */
    public String getPatInfo() {
        return (String)values[PatInfo];
    }

/**
	 * Setter-method for PatInfo
     * @param  patInfo a value for PatInfo
	 */
    public  void setPatInfo(String patInfo) {
	    modified[PatInfo] = 1;
        values[PatInfo] = patInfo;
    }


/**
	 * Getter-method for CreaDateTime
	 * @return  the value for CreaDateTime
	 */
    public Date getCreaDateTime() {
        return (Date)values[CreaDateTime];
    }

/**
	 * Setter-method for CreaDateTime
     * @param  creaDateTime a value for CreaDateTime
	 */
    public  void setCreaDateTime(Date creaDateTime) {
	    modified[CreaDateTime] = 1;
        values[CreaDateTime] = creaDateTime;
    }


/**
	 * Getter-method for SubscriptionAddress
	 * @return  the value for SubscriptionAddress
	 */
    public String getSubscriptionAddress() {
        return (String)values[SubscriptionAddress];
    }

/**
	 * Setter-method for SubscriptionAddress
     * @param  subscriptionAddress a value for SubscriptionAddress
	 */
    public  void setSubscriptionAddress(String subscriptionAddress) {
	    modified[SubscriptionAddress] = 1;
        values[SubscriptionAddress] = subscriptionAddress;
    }

/**
	 * Method for getting the values array directly
	 * @return  values
	 */
    @Override
    public Object[] getValues() {
        return values;
    }

/**
	 * Method for setting the values array directly
	 *  if set directly all old values will be overwritten
	 * @param  values
	 */
    public void setValues(Object[] values) {
        // if the values array is set direct -> all modified
        setAllModifiedFields(true);
        // The flags are set first, so the whole replacement array counts as changed.
        this.values = values;
    }

/**
	 * Method for setting the value by index of the values array
	 * @param  tag index of the field
	 * @param  value for field
	 */
    public void setDtoValue(int tag,Object value) throws Exception {
        // Goes through the typed setters so the modified flag is set; a value of the wrong type
        // fails with ClassCastException and any tag outside 0..6 throws.
        if (tag == Pk) {
            setPk((String)value);
        }else if (tag == SubscriptionId) {
            setSubscriptionId((String)value);
        }else if (tag == Subject) {
            setSubject((String)value);
        }else if (tag == PatId) {
            setPatId((String)value);
        }else if (tag == PatInfo) {
            setPatInfo((String)value);
        }else if (tag == CreaDateTime) {
            setCreaDateTime((Date)value);
        }else if (tag == SubscriptionAddress) {
            setSubscriptionAddress((String)value);
        }else {
            throw new Exception("Unknown DsubOrderDto Tag:"+tag);
        }
    }

/**
	 * 
	 * @return  ArrayList<DsubFilterDto>
	 */
    public ArrayList<DsubFilterDto> getFilters() {
    // Returns whatever setFilters or setDto stored, which is null after setFilters(null) or
    // setDto(1, null).
    return (ArrayList<DsubFilterDto>) childsParents[Child_Filters];
}

/**
	 * Method for setting the value of the childrens
     * @param  Filters the children
	 */
    public void setFilters(ArrayList<DsubFilterDto> Filters) {
        childsParents[Child_Filters] =  Filters;
        // Every filter gets its back reference to this order; a null list is stored without error
        // and the loop does nothing.
        for (int i=0;Filters!=null && i<Filters.size();i++) {
            Filters.get(i).setOrder(this);
        }
    }

/**
	 * push a new children to DsubOrderDto
     * @param  obj DsubFilterDto
	 */
    public void addFilter(DsubFilterDto obj) {
        ((ArrayList<DsubFilterDto>)childsParents[Child_Filters]).add(obj);
        // Throws NullPointerException if the filter list was set to null.
        obj.setOrder(this);
    }

/**
	 * remove a children from DsubOrderDto
     * @param  obj DsubFilterDto
	 */
    public void removeFilter(DsubFilterDto obj) {
        ((ArrayList<DsubFilterDto>)childsParents[Child_Filters]).remove(obj);
    }


/**
	 * remove a children from DsubOrderDto
     * @param  index of the children
	 */
    public void removeFilter(int index) {
        ((ArrayList<DsubFilterDto>)childsParents[Child_Filters]).remove(index);
    }

    /**
     * Only index 1 (DsubFilterDto) is known; the stored list itself is returned, not a copy.
     */
    public Object getDto(int dtoDictIndex) throws Exception{
        // 1 = dtoDictIndex of DsubFilterDto
        if (dtoDictIndex==DtoDictEHRDB.DsubFilterDto) {
            return  childsParents[Child_Filters];
        }else{
            throw new Exception("getDto .. Unknown dtoDictIndex"+dtoDictIndex);
        }
    }

    /**
     * Appends a single filter and links it back to this order, where setFilters replaces the whole
     * list.
     */
    public void addOrSetDto(DtoBase obj) throws Exception{
	  	short dtoDictIndex = obj.getDtoDictIndex();
        if (dtoDictIndex==DtoDictEHRDB.DsubFilterDto) {
	    ((ArrayList)childsParents[Child_Filters]).add(obj);
	    ((DsubFilterDto)obj).setOrder(this);
        }else{
            throw new Exception("addDto .. Unknown dtoDictIndex"+dtoDictIndex);
        }
    }

    public void setDto(int dtoDictIndex,Object obj) throws Exception{
        if (dtoDictIndex==DtoDictEHRDB.DsubFilterDto) {
            ArrayList<DsubFilterDto> objDto;
            // The list is stored before the null check, so passing null clears the filters.
            childsParents[Child_Filters]=obj;
            // if Dto = null just set the children , but don't set it new to the order
            if (obj==null) return;
            objDto = (ArrayList<DsubFilterDto>)obj;
            for (int i=0;objDto!=null && i<objDto.size();i++) {
                objDto.get(i).setOrder(this);
            }
        }else{
            throw new Exception("addDto .. Unknown dtoDictIndex"+dtoDictIndex);
        }
    }

    /**
     * Every non-null field becomes an equality condition on its index. isORRelation only picks the
     * kind of group made for the first value; later values are added with setANDValue. With only
     * Pk and PatId set, the group holds Pk = value and PatId = value; with no values set, the
     * element has no group.
     */
    public FilterElement createFilterElement(Filter f, FilterElement parentfel,boolean isORRelation) {
        FilterElement fel;
        // FilterElements of this DTO
        if (parentfel!=null) {
            // With a parent element the result is joined to it; otherwise a new fetch is started.
            fel = f.createFetchResultAndRelationJoin(parentfel,new DsubOrderDtoHandle());
        }else{
            fel = f.createFetchResultAndRelation(new DsubOrderDtoHandle());
        }
        FilterValue fv;
        FilterGroup fgrp=null;
        for (int i=0;i<values.length;i++) {
            if (values[i]!=null) {
                fv = new FilterValue(i,"=",values[i]);
                if (fgrp==null) {
                    if (isORRelation) {
                        fgrp = fel.createORFilterGroup(fv);
                    }else{
                        fgrp = fel.createANDFilterGroup(fv);
                    }
                }else{
                    fgrp.setANDValue(fv);
                }
            }
        }

        return fel;
    }

   @Override
   public String toString() {
        return toStringDto(false,false);
    }

    /**
     * returns a readable String of the objects data
     *
     *
     */
    public String toStringDto(boolean dumpChilds,boolean dumpAll){

    // An exception during the dump is printed, and whatever was written until then is returned.
    ByteArrayOutputStream out = new ByteArrayOutputStream();

       try {
        try {
            dumpDto(out,dumpChilds,dumpAll);
        } finally {
           out.close();
        }
       } catch(Exception e) {
           e.printStackTrace();
       }

       return out.toString();

    }

    /**
     * writes a readable String of the objects data to the OutputStream
     *
     *
     */

    public void dumpDto(OutputStream out,boolean dumpChilds,boolean dumpAll) {

        try {
            // Each top-level dump starts an empty map of DTO names already written.
            dumpDto(out,dumpChilds,dumpAll,new HashMap());
        } catch (Exception e) {
           e.printStackTrace();
        }

    }

    public void dumpDto(OutputStream out,boolean dumpChilds,boolean dumpAll,HashMap map) throws Exception{


           out.write("*********************** d u m p D t o DsubOrderDto ****** S T A R T ******\n".getBytes());


        out.write(("********  Pk = '"+values[Pk]+"'\n").getBytes());
        out.write(("********  SubscriptionId = '"+values[SubscriptionId]+"'\n").getBytes());
        out.write(("********  Subject = '"+values[Subject]+"'\n").getBytes());
        out.write(("********  PatId = '"+values[PatId]+"'\n").getBytes());
        out.write(("********  PatInfo = '"+values[PatInfo]+"'\n").getBytes());
        out.write(("********  CreaDateTime = '"+values[CreaDateTime]+"'\n").getBytes());
        out.write(("********  SubscriptionAddress = '"+values[SubscriptionAddress]+"'\n").getBytes());

        // mark this DTO in the DTO map...
        map.put("DsubOrderDto",null);

        if (dumpChilds || dumpAll) {
        // Without dumpAll, filters are written but not their own children, so the dump goes one
        // level deep.
        if (!dumpAll) dumpChilds=false;
        // Filters are skipped when DsubFilterDto is already in the map. Each filter gets its own
        // clone of the map, so one filter's marks do not hide its siblings.
        if (!map.containsKey("DsubFilterDto")) {
            Iterator filtersIt = ((ArrayList)childsParents[Child_Filters]).iterator();
            while (filtersIt.hasNext()) {
                try {
                    ((DsubFilterDto) filtersIt.next()).dumpDto(out,dumpChilds,dumpAll,(HashMap)map.clone());
                }catch (Exception e) {
                    // ignore and write Error
                  out.write("Err.... object null ?? Filters\n".getBytes());
                 }
              }
           }
        }

    }


      /* Externalizable methods*/

         @Override
         public void writeExternal(ObjectOutput out) throws IOException {
         // super writes this DTO's own data; only the filter list is added here, and readExternal
         // must read it back in the same order, right after super.readExternal.
         super.writeExternal(out);

         // write the children (main class is written with super class)
         out.writeObject((ArrayList)childsParents[Child_Filters]);
         out.flush();
             }

             @Override
             public void readExternal(ObjectInput in)
               throws IOException, ClassNotFoundException {
             super.readExternal(in);


             // read the children (main class is read with super class)
              childsParents[Child_Filters]=(ArrayList)in.readObject();
             }

}
