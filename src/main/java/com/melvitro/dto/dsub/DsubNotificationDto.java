/*
 * Holds one notification record as an eight-slot value array indexed by the int constants below,
 * with a parallel array of modified flags that each setter marks, plus one parent slot for a
 * DsubFilterDto. Generic callers reach the same slots through setDtoValue and through getDto,
 * setDto and addOrSetDto, which are keyed by dictionary index. createFilterElement turns every
 * non-null value into an equality condition on a query run through DsubNotificationDtoHandle.
 * dumpDto writes a text listing and may recurse into the filter. writeExternal and readExternal
 * append the filter after the superclass data, so the two methods must keep the same order.
 */
package com.melvitro.dto.dsub;

import com.melvitro.cldto.base.shared.DtoUtil;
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
import java.util.Date;
import java.util.HashMap;

import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/** ----------------------------------------------------------------------
 *
 *  Description:
 * 		This DTO (DTOStub) represents a DSUB Notification entry.<br>
 *
 * ----------------------------------------------------------------------*/
@XmlType(
	namespace = "http://server.wsdl.lanbelor.com/",
	name = "dsubNotificationDto"
)
public class DsubNotificationDto extends DtoBase  implements Externalizable {
	/**
	 * Slot positions in values and modified; each must equal the position argument of the matching
	 * DTOFieldDef in DsubNotificationDtoHandle, e.g. Seen = 4 matches the Seen definition at
	 * position 4.
	 */
	public static final int Pk = 0;
	public static final int FilterPk = 1;
	public static final int UUID = 2;
	public static final int Dsc = 3;
	public static final int Seen = 4;
	public static final int CreaDateTime = 5;
	public static final int Type = 6;
	public static final int DataBuffer = 7;

	/**
	 * Index into childsParents, not into values.
	 */
	public static final int Parent_filter = 0;


	/**
	 * Eight value slots and eight flags match the eight constants; childsParentsDictMap records
	 * which dictionary type each parent slot holds.
	 */
	public DsubNotificationDto() {
		this.values = new Object[8];
		this.modified = new byte[8];
		this.childsParents = new Object[1];
		this.childsParentsDictMap = new short[] {DtoDictEHRDB.DsubFilterDto};
		this.childEndIndex = 0;
		this.dtoDictIndex = DtoDictEHRDB.DsubNotificationDto;
		this.dtoGroupIndex = 10;
	}

	/**
	 * The arrays are stored as given; values and mods need at least eight entries or the accessors
	 * throw ArrayIndexOutOfBoundsException. A null parent array is replaced by one empty slot so
	 * getFilter, dumpDto and writeExternal can still index slot 0.
	 */
	public DsubNotificationDto(Object[] values, byte[] mods, Object[] childsParentsParam) {
		this.values = values;
		this.modified = mods;

		if (childsParentsParam != null)
			this.childsParents = childsParentsParam;
		else
		  	this.childsParents = new Object[1];

		this.childsParentsDictMap = new short[] {DtoDictEHRDB.DsubFilterDto};

		this.childEndIndex = 0;
		this.dtoDictIndex = DtoDictEHRDB.DsubNotificationDto;
		this.dtoGroupIndex = 10;
  	}

	/**
	 * Getters only cast the slot, so a slot holding another type makes the cast throw
	 * ClassCastException.
	 */
	public String getPk() { return ((String)this.values[DsubNotificationDto.Pk]); }
	public void setPk( String Pk ) {
		this.modified[DsubNotificationDto.Pk] = 1;
		this.values[DsubNotificationDto.Pk] = Pk;
	}
	public String getFilterPk() { return ((String)this.values[DsubNotificationDto.FilterPk]); }
	public void setFilterPk( String filterPk ) {
		this.modified[DsubNotificationDto.FilterPk] = 1;
		this.values[DsubNotificationDto.FilterPk] = filterPk;
	}

	public String getUUID() { return ((String)this.values[DsubNotificationDto.UUID]); }
	public void setUUID( String UUID ) {
		this.modified[DsubNotificationDto.UUID] = 1;
		this.values[DsubNotificationDto.UUID] = UUID;
	}

	public String getDsc() { return ((String)this.values[DsubNotificationDto.Dsc]); }
	public void setDsc( String Dsc ) {
		this.modified[DsubNotificationDto.Dsc] = 1;
		this.values[DsubNotificationDto.Dsc] = Dsc;
	}

	/**
	 * Three read views of Seen, each converted by DtoUtil from whatever object the slot holds.
	 */
	public boolean isSeenBooleanValue() { return DtoUtil.toBoolean01(values[Seen]); }
    public int isSeenIntValue() { return DtoUtil.getIntBoolean01 (values[Seen]); }
	public Boolean isSeen() { return ((Boolean) DtoUtil.getBigBoolean01 (values[Seen]) ); }
	/**
	 * The boolean and int overloads convert through DtoUtil.getBigBoolean, setSeen01 through
	 * getBigBoolean01 and setSeenTrueFalse through getBigBooleanTrueFalse, while setSeen(Boolean)
	 * below stores its argument unchanged, null included.
	 */
	public void setSeen( boolean seen ) {
		modified[Seen] = 1;
		values[Seen] = DtoUtil.getBigBoolean (seen);
	}
	public void setSeen( int seen ) {
		modified[Seen] = 1;
		values[Seen] = DtoUtil.getBigBoolean (seen);
	}
	public void setSeen01( Object seen ) {
		modified[Seen] = 1;
		values[Seen] = DtoUtil.getBigBoolean01 (seen);
	}

  public void setSeenTrueFalse( Object seen ) {
    modified[Seen] = 1;
    values[Seen] = DtoUtil.getBigBooleanTrueFalse (seen);
  }

	public void setSeen( Boolean Seen ) {
		this.modified[DsubNotificationDto.Seen] = 1;
		this.values[DsubNotificationDto.Seen] = Seen;
	}
	public Date getCreaDateTime() { return ((Date)this.values[DsubNotificationDto.CreaDateTime]); }
	public void setCreaDateTime( Date creaDateTime ) {
		this.modified[DsubNotificationDto.CreaDateTime] = 1;
		this.values[DsubNotificationDto.CreaDateTime] = creaDateTime;
	}

	public String getType() { return ((String)this.values[DsubNotificationDto.Type]); }
	public void setType( String type ) {
		this.modified[DsubNotificationDto.Type] = 1;
		this.values[DsubNotificationDto.Type] = type;
	}

	public String getDataBuffer() { return ((String)this.values[DsubNotificationDto.DataBuffer]); }
	public void setDataBuffer( String dataBuffer ) {
		this.modified[DsubNotificationDto.DataBuffer] = 1;
		this.values[DsubNotificationDto.DataBuffer] = dataBuffer;
	}


	/**
	 * Returns the internal value array directly (no copy).
	 */
	  @Override
	  public Object[] getValues() {
	    return this.values;
	  }

	/**
	 * Set all Values to dto (the length must be in order)
	 */
	public void setValues(Object[] values ) {
    	// Marks every field modified, then stores the array by reference without a length check,
    	// so it must follow the constant order and hold eight entries.
    	setAllModifiedFields(true);
	    this.values = values;
  	}

  	/**
   	 * Set a single value at your own risk !
   	 */
	public void setDtoValue(int tag, Object o) throws Exception {
		// Routes through the typed setters so the modified flag is set and the value cast; a value
		// of the wrong type throws ClassCastException. For Seen a Boolean is stored unchanged and
		// anything else goes through setSeen01. A tag outside 0..7 throws.
		if (tag == Pk) setPk((String) o);
else if (tag == FilterPk) setFilterPk((String) o);
else if (tag == UUID) setUUID((String) o);
else if (tag == Dsc) setDsc((String) o);
else if (tag == Seen) 	
		{
		if (o instanceof java.lang.Boolean) setSeen((Boolean) o );		
		else                        		setSeen01(o);
		}
else if (tag == CreaDateTime) setCreaDateTime((Date) o);
else if (tag == Type) setType((String) o);
else if (tag == DataBuffer) setDataBuffer((String) o);

else throw new Exception("Unknown DsubNotificationDto Tag:" + tag);
	}


	/**
	 * get Foreign Dto ChildsParents.do ParentDto Filter
	 */
	@XmlTransient 
	public DsubFilterDto getFilter() {
		// Null when no filter is attached.
		return (DsubFilterDto) this.childsParents[Parent_filter];
	}


	/**
	 * set Foreign Dto ChildsParents.do ParentDto Filter
	 */
	public void setFilter(DsubFilterDto o) {
			this.childsParents[Parent_filter] = o;
	}

/**
 * get Foreign DtoChilds ChildsParents.do ParentDto
 */
public Object getDto(int dtoDictIndex) throws Exception {
	// Only the DsubFilterDto index is accepted; any other index throws, including this class's
	// own.
	if (dtoDictIndex == DtoDictEHRDB.DsubFilterDto) {
			return this.childsParents[Parent_filter];
	}
	throw new Exception("getDto .. Unknown dtoDictIndex" + dtoDictIndex);
	
}

/**
 * add Foreign DtoChilds ChildsParents.do ParentDto
 */
public void addOrSetDto(DtoBase baseDto) throws Exception {
	// Takes the index from the given dto and replaces any filter already attached.
	short dtoDictIndex = baseDto.getDtoDictIndex();
	if (dtoDictIndex == DtoDictEHRDB.DsubFilterDto) {
			this.childsParents[Parent_filter] = baseDto;
	}
	else
        throw new Exception("addDto .. Unknown dtoDictIndex" + dtoDictIndex);
}

	/**
	 * Unlike addOrSetDto this accepts a plain Object, so passing null detaches the filter.
	 */
	public void setDto(int dtoDictIndex, Object baseDto) throws Exception {
		if (dtoDictIndex == DtoDictEHRDB.DsubFilterDto) {
				this.childsParents[Parent_filter] = baseDto;
				if (baseDto == null)
                    return;
		}
		else
				throw new Exception("addDto .. Unknown dtoDictIndex" + dtoDictIndex);
	}


    /**
     * creates a FilterElement with the FilterGroup, from the set values into
     * the base dto; this fel is or can be join with the parent's param fel
     *
     * the QueryString.result is added to the return fel
     *
     */
	public FilterElement createFilterElement(Filter f, FilterElement parentfel, boolean isORRelation){
      // With a parent element the new element is joined to it; otherwise it stands alone.
      FilterElement fel;
      if (parentfel != null)
          fel = f.createFetchResultAndRelationJoin(parentfel, new DsubNotificationDtoHandle());
      else
          fel = f.createFetchResultAndRelation(new DsubNotificationDtoHandle());

      // set some groups and some values
      FilterGroup fgrp = null;
      // Each non-null slot becomes FilterValue(index, "=", value); the first opens an OR or AND
      // group per isORRelation, and later ones are added with setANDValue. Example: only Pk and
      // Type set gives a group started by slot 0 with slot 6 appended. With no non-null slot no
      // group is created and fel carries no conditions. The filter parent is not part of this
      // loop.
      for( int i = 0 ; i < this.values.length ; i++ ){
          if( this.values[i] != null ){
              FilterValue fv =  new FilterValue( i , "=", this.values[i]);
              if( fgrp == null )
              {
                  if (isORRelation)
                      fgrp = fel.createORFilterGroup(fv);
                  else
                      fgrp = fel.createANDFilterGroup(fv);
              }
              else
              {
                  fgrp.setANDValue(fv);
              }
          }
      }
      return fel;
  }

	/**
	 * Make a multiline String from this dto (for debugging output)
	 */
	public String toString() {
	  return toStringDto( false, false);
  }
    /**
     * Rough output to a String
     */
    public String toStringDto (boolean dumpChilds, boolean dumpParents) {
        // The stream is closed in finally before toString; any exception is printed and the text
        // written so far is returned.
        ByteArrayOutputStream outWriter = new ByteArrayOutputStream();

        try {
            try {
                dumpDto(outWriter, dumpChilds, dumpParents);
            }
            finally {
                outWriter.close();
            }
        }
        catch (Exception e) {
           e.printStackTrace();
        }
        return outWriter.toString();
    }

    public void dumpDto (OutputStream outWriter, boolean dumpChilds, boolean dumpParents) {
        try {
            // A fresh map starts the set of types already dumped.
            dumpDto (outWriter, dumpChilds, dumpParents, new HashMap());
        }
        catch (Exception e) {
            e.printStackTrace ();
        }
    }

	/**
	 * Writes one labelled line per slot; getBytes uses the platform default charset.
	 */
	public void dumpDto (OutputStream out, boolean dumpChilds, boolean dumpParents, HashMap dumpedDtoMap) throws Exception {
	   	out.write("*********************** d u m p D t o DsubNotificationDto ****** S T A R T ******\n".getBytes() );
		out.write(("********  Pk = '" + values[Pk] + "'\n").getBytes() );
		out.write(("********  filterPk = '" + values[FilterPk] + "'\n").getBytes() );
		out.write(("********  UUID = '" + values[UUID] + "'\n").getBytes() );
		out.write(("********  Dsc = '" + values[Dsc] + "'\n").getBytes() );
		out.write(("********  Seen = '" + values[Seen] + "'\n").getBytes() );
		out.write(("********  CreaDateTime = '" + values[CreaDateTime] + "'\n").getBytes() );
		out.write(("********  Type = '" + values[Type] + "'\n").getBytes() );
		out.write(("********  dataBuffer = '" + values[DataBuffer] + "'\n").getBytes() );

		// Recording this type lets a recursion that leads back here skip it.
		dumpedDtoMap.put("DsubNotificationDto", null);

		if ((dumpChilds ) || (dumpParents)) {
			// If only children were requested, the filter is still dumped but with both flags
			// false, so recursion stops there.
			if (! dumpParents) dumpChilds = false ;
			try {
				// Each branch gets a clone of the map, so sibling branches do not hide each other.
				// A null filter throws NullPointerException, which is caught and written as an
				// error line.
				if (! dumpedDtoMap.containsKey("DsubFilterDto"))
					((DsubFilterDto) childsParents[Parent_filter]).dumpDto(out, dumpChilds, dumpParents, (HashMap) dumpedDtoMap.clone());

			} catch ( Exception e ) {
				out.write(("Err.... object null ?? " + "filter"+ "\n").getBytes() );
			}
		}
	}



    @Override
    public void writeExternal(ObjectOutput aOutput) throws IOException {
        // Base data first, then the filter object; readExternal reads in the same order.
        super.writeExternal(aOutput);

        aOutput.writeObject((DsubFilterDto)childsParents[Parent_filter]);
        aOutput.flush();
    }


    @Override
    public void readExternal(ObjectInput aInput) throws IOException, ClassNotFoundException {
        super.readExternal(aInput);
        // Relies on childsParents having been allocated by the public no-arg constructor, which
        // Externalizable requires for reading.
        childsParents[Parent_filter] = (DsubFilterDto) aInput.readObject();
    }


}
