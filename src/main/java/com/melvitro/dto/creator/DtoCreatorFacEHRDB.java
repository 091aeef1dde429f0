/*
 * Builds one creator object per EHRDB dto type when constructed and keeps each creator twice, in
 * an array indexed by the DtoDictEHRDB constants and in a map keyed by the dto's simple class
 * name. Callers reach a creator by index or by name, then either get fresh dtos and handles or the
 * single dto and handle the creator caches in its inherited fields. The vector methods walk the
 * array in index order and collect the creators' handles.
 */
package com.melvitro.dto.creator;

import com.melvitro.cldtopix.shared.DtoDictEHRDB;
import com.melvitro.dto.base.DTOBaseHandle;
import com.melvitro.dto.base.DtoBase;
import com.melvitro.dto.base.creator.BaseDtoCreator;
import com.melvitro.dto.base.creator.DtoCreatorFac;
import com.melvitro.dto.dsub.DsubFilterDto;
import com.melvitro.dto.dsub.DsubFilterDtoHandle;
import com.melvitro.dto.dsub.DsubNotificationDto;
import com.melvitro.dto.dsub.DsubNotificationDtoHandle;
import com.melvitro.dto.dsub.DsubOrderDto;
import com.melvitro.dto.dsub.DsubOrderDtoHandle;

import java.util.HashMap;
import java.util.Vector;

/**
* This class creates Holders to store current instance with data items when created, updated or modified
* 
* Two kinds of Holders may exists
* 
* Dto: Data Transfer Object: store data and child linkings.
* 
* Handle: Store how to retrieve data only
*/

public class DtoCreatorFacEHRDB extends DtoCreatorFac
{
	/**
	 * Length DtoDictEHRDB.DtosSize (3); slot i holds the creator for the dto whose DtoDictEHRDB
	 * constant is i.
	 */
	private BaseDtoCreator[] dtoCreators = null;
	/**
	 * Raw map from names such as "DsubOrderDto" to the same creator objects held in the array, so
	 * both lookups return one shared instance.
	 */
	private HashMap dtoCreatorsMap = null;

    public DtoCreatorFacEHRDB()
    {
        // Creators are built first; dtoGroup 10 matches the dtoGroupIndex that DsubFilterDto sets
        // on itself.
        initDtoHolders();
        dtoGroupName = "EHRDB";
        dtoGroup = 10;
    }
    
    public int getDtoGroupVersion()
    {
        return DtoDictEHRDB.DtoBuildVersion;
    }

	/**
	 * Replaces both the array and the map, so calling it again drops every creator together with
	 * its cached dto and handle.
	 */
	public void initDtoHolders()
	{
	  dtoCreators = new BaseDtoCreator[DtoDictEHRDB.DtosSize];
	  dtoCreatorsMap = new HashMap();
		
	  // attention: look into DtoDictEHRDB.java for correct order of indices !
		
	  dtoCreators[DtoDictEHRDB.DsubNotificationDto] = new DtoCreatorDsubNotificationDto();
	  // The map key must equal the name callers pass to getDtoCreator(String); a mismatch makes
	  // that lookup return null.
	  dtoCreatorsMap.put( "DsubNotificationDto" , dtoCreators[DtoDictEHRDB.DsubNotificationDto] );
	  dtoCreators[DtoDictEHRDB.DsubOrderDto] = new DtoCreatorDsubOrderDto();
	  dtoCreatorsMap.put( "DsubOrderDto" , dtoCreators[DtoDictEHRDB.DsubOrderDto] );
	  dtoCreators[DtoDictEHRDB.DsubFilterDto] = new DtoCreatorDsubFilterDto();
	  dtoCreatorsMap.put( "DsubFilterDto" , dtoCreators[DtoDictEHRDB.DsubFilterDto] );
	}
	
	/**
	 * The new factory builds its own creators, so it shares no cached dto or handle with this one.
	 */
	public DtoCreatorFac getNewDtoCreatorFac()
	{
		return new DtoCreatorFacEHRDB();
	}
	
	/**
	 * No range check: an index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
	 */
	public BaseDtoCreator getDtoCreator( int dtoDictIndex )
	{
	   return dtoCreators[dtoDictIndex];
	}
	
	/**
	 * Returns null for a name that initDtoHolders did not register.
	 */
	public BaseDtoCreator getDtoCreator( String dtoName )
	{
	   return (BaseDtoCreator)dtoCreatorsMap.get(dtoName);
	}
	
	/**
	 * Hands out the internal array itself, so writes into it change what getDtoCreator(int)
	 * returns.
	 */
	public BaseDtoCreator[] getDtoCreators()
	{
	  return dtoCreators;
	}
	
    public HashMap getDtoCreatorsMap()
    {
        return dtoCreatorsMap;
    }

	/**
	 * getDtoHandle creates a handle where none is cached, so the result always has three entries
	 * in index order and every creator keeps a handle afterwards.
	 */
	public Vector getDtoHandlesAsVec()
	{
	  Vector vec = new Vector();
	  for( int i=0; i < dtoCreators.length ;i++)
	     vec.addElement( dtoCreators[i].getDtoHandle());
	  return vec;
	}

    /**
     * Filters on getBaseHandle but adds getDtoHandle's result for each creator that passes.
     */
    public Vector getAllNotNullHandles()
    {
        Vector vec = new Vector();
        for( int i=0; i < dtoCreators.length ;i++)
            if( dtoCreators[i].getBaseHandle() != null)
                vec.addElement( dtoCreators[i].getDtoHandle());
            
      return vec;
    }

    /**
     * Non-static inner creator: the getNew methods return fresh objects without caching, the
     * setNew methods replace the cached one, and getDto/getDtoHandle create it lazily on first
     * use.
     */
    class DtoCreatorDsubNotificationDto extends BaseDtoCreator
    {
      public DtoBase setNewDto()
      {
        dto = new DsubNotificationDto();
        return dto;
      }

      public DtoBase getNewDto()
      {
         return new DsubNotificationDto();
       }
      
      /**
       * Builds the dto from caller-supplied arrays instead of the default empty ones.
       */
      public DtoBase getNewDto(Object[] values, byte[] modified, Object[] childsParents) 
      {
       return new DsubNotificationDto( values, modified, childsParents);
      }
      
      public DTOBaseHandle setNewDtoHandle()
      {
       handle = new DsubNotificationDtoHandle();
       return handle;
      }

      public DTOBaseHandle getNewDtoHandle()
      {
         return new DsubNotificationDtoHandle();
       }

      /**
       * The first call creates and caches a dto; later calls return that same object until
       * setNewDto or setDto replaces it.
       */
      public DtoBase getDto()
      {
        if( dto == null )
            dto = new DsubNotificationDto();
          return dto;
      }

      @Override
      public DTOBaseHandle getDtoHandle()
      {
         if( handle == null )
            handle = new DsubNotificationDtoHandle();
          return handle;
      }

      public DtoBase getCachedDto()
      {
         return dto;
      }

      /**
       * Null until setNewDtoHandle or getDtoHandle has run.
       */
      public DTOBaseHandle getCachedDtoHandle()
      {
         return handle;
      }

      public void setDto( DtoBase dto )
      {
        this.dto = dto;
      }
      
    }


    /**
     * Same caching pattern as the notification creator, for DsubOrderDto and its handle.
     */
    class DtoCreatorDsubOrderDto extends BaseDtoCreator
    {
      public DtoBase setNewDto()
      {
        dto = new DsubOrderDto();
        return dto;
      }

      public DtoBase getNewDto()
      {
         return new DsubOrderDto();
       }
      
      public DtoBase getNewDto(Object[] values, byte[] modified, Object[] childsParents) 
      {
       return new DsubOrderDto( values, modified, childsParents);
      }
      
      public DTOBaseHandle setNewDtoHandle()
      {
       handle = new DsubOrderDtoHandle();
       return handle;
      }

      public DTOBaseHandle getNewDtoHandle()
      {
         return new DsubOrderDtoHandle();
       }

      public DtoBase getDto()
      {
        if( dto == null )
            dto = new DsubOrderDto();
          return dto;
      }

      @Override
      public DTOBaseHandle getDtoHandle()
      {
         if( handle == null )
            handle = new DsubOrderDtoHandle();
          return handle;
      }

      public DtoBase getCachedDto()
      {
         return dto;
      }

      public DTOBaseHandle getCachedDtoHandle()
      {
         return handle;
      }

      public void setDto( DtoBase dto )
      {
        this.dto = dto;
      }
      
    }


    /**
     * Same caching pattern, for DsubFilterDto and its handle.
     */
    class DtoCreatorDsubFilterDto extends BaseDtoCreator
    {
      public DtoBase setNewDto()
      {
        dto = new DsubFilterDto();
        return dto;
      }

      public DtoBase getNewDto()
      {
         return new DsubFilterDto();
       }
      
      public DtoBase getNewDto(Object[] values, byte[] modified, Object[] childsParents) 
      {
       // DsubFilterDto keeps these array references and substitutes a fresh child list when
       // childsParents is null.
       return new DsubFilterDto( values, modified, childsParents);
      }
      
      public DTOBaseHandle setNewDtoHandle()
      {
       handle = new DsubFilterDtoHandle();
       return handle;
      }

      public DTOBaseHandle getNewDtoHandle()
      {
         return new DsubFilterDtoHandle();
       }

      public DtoBase getDto()
      {
        if( dto == null )
            dto = new DsubFilterDto();
          return dto;
      }

      @Override
      public DTOBaseHandle getDtoHandle()
      {
         if( handle == null )
            handle = new DsubFilterDtoHandle();
          return handle;
      }

      public DtoBase getCachedDto()
      {
         return dto;
      }

      public DTOBaseHandle getCachedDtoHandle()
      {
         return handle;
      }

      public void setDto( DtoBase dto )
      {
        this.dto = dto;
      }
      
    }

}
