/*
 * Keeps one creator per LOG dictionary index, built when the factory is made, and finds them by
 * index or by name. Each creator makes the Dto or Handle of its index, either fresh or cached in
 * the creator. The handle vector lists handles in index order, so a handle's position equals its
 * dictionary index.
 */
package com.melvitro.dto.creator;

import com.melvitro.dto.base.DTOBaseHandle;
import com.melvitro.dto.base.DtoBase;
import com.melvitro.dto.base.creator.BaseDtoCreator;
import com.melvitro.dto.base.creator.DtoCreatorFac;
import com.melvitro.dto.log.AuditObjectDto;
import com.melvitro.dto.log.AuditObjectDtoHandle;
import com.melvitro.dto.log.AuditParticipantDto;
import com.melvitro.dto.log.AuditParticipantDtoHandle;
import com.melvitro.dto.log.AuditTrailDto;
import com.melvitro.dto.log.AuditTrailDtoHandle;
import com.melvitro.dto.log.LogEventDto;
import com.melvitro.dto.log.LogEventDtoHandle;

import java.util.HashMap;
import java.util.Vector;

/**
* Creator factory of the LOG group (audit trails with their participants and objects, log
* events): creates the group's Dtos (data) and Handles (table mapping), fresh or cached.
*/
public class DtoCreatorFacLOG extends DtoCreatorFac
{
	/** dictionary indices of the LOG group */
	public static final int AuditTrailDto = 0;
	public static final int AuditParticipantDto = 1;
	public static final int AuditObjectDto = 2;
	public static final int LogEventDto = 3;
	/**
	 * Sizes the creator array; the constants 0 to 3 are positions in it.
	 */
	public static final int DtosSize = 4;
	public static final int DtoBuildVersion = 1;

	/**
	 * Must follow the index constants, because name i is bound to the creator of index i.
	 */
	private static final String[] DTO_NAMES = { "AuditTrailDto", "AuditParticipantDto", "AuditObjectDto", "LogEventDto" };

	private BaseDtoCreator[] dtoCreators = null;
	private HashMap dtoCreatorsMap = null;

	public DtoCreatorFacLOG()
	{
		initDtoHolders();
		dtoGroupName = "LOG";
		// DtoGroupUtil registers the factory under this number.
		dtoGroup = 20;
	}

	public int getDtoGroupVersion()
	{
		return DtoBuildVersion;
	}

	public void initDtoHolders()
	{
		dtoCreators = new BaseDtoCreator[DtosSize];
		dtoCreatorsMap = new HashMap();
		for (int i = 0; i < DtosSize; i++)
		{
			dtoCreators[i] = new DtoCreatorLOG(i);
			dtoCreatorsMap.put(DTO_NAMES[i], dtoCreators[i]);
		}
	}

	public DtoCreatorFac getNewDtoCreatorFac()
	{
		// A new factory has its own creators, so it shares none of this one's cached Dtos or
		// Handles.
		return new DtoCreatorFacLOG();
	}

	public BaseDtoCreator getDtoCreator(int dtoDictIndex)
	{
		// An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		return dtoCreators[dtoDictIndex];
	}

	/**
	 * An unknown name returns null.
	 */
	public BaseDtoCreator getDtoCreator(String dtoName)
	{
		return (BaseDtoCreator) dtoCreatorsMap.get(dtoName);
	}

	public BaseDtoCreator[] getDtoCreators()
	{
		return dtoCreators;
	}

	public HashMap getDtoCreatorsMap()
	{
		return dtoCreatorsMap;
	}

	public Vector getDtoHandlesAsVec()
	{
		// getDtoHandle creates any handle not yet made, so every creator has a cached handle
		// afterwards.
		Vector vec = new Vector();
		for (int i = 0; i < dtoCreators.length; i++)
			vec.addElement(dtoCreators[i].getDtoHandle());
		return vec;
	}

	public Vector getAllNotNullHandles()
	{
		// Unlike getDtoHandlesAsVec, this creates nothing: creators whose handle was never made
		// are skipped, so positions no longer match indices.
		Vector vec = new Vector();
		for (int i = 0; i < dtoCreators.length; i++)
			if (dtoCreators[i].getBaseHandle() != null)
				vec.addElement(dtoCreators[i].getDtoHandle());
		return vec;
	}

	/**
	 * The creator of the LOG Dto of one dictionary index. setNew* replaces the cached instance,
	 * getNew* returns a fresh one that is never cached, getDto/getDtoHandle create lazily.
	 */
	class DtoCreatorLOG extends BaseDtoCreator
	{
		/**
		 * Chooses which Dto and Handle type this creator makes.
		 */
		private final int dictIndex;

		DtoCreatorLOG(int dictIndex)
		{
			this.dictIndex = dictIndex;
		}

		public DtoBase setNewDto()
		{
			// Replaces the cached Dto, which getDto returns until setDto or setNewDto changes it.
			dto = getNewDto();
			return dto;
		}

		public DtoBase getNewDto()
		{
			return getNewDto(null, null, null);
		}

		/** null arrays: a new empty Dto */
		public DtoBase getNewDto(Object[] values, byte[] modified, Object[] childsParents)
		{
			switch (dictIndex)
			{
			case AuditTrailDto:
				// Only values is tested; modified and childsParents are passed on as given, even
				// when null.
				return values == null ? new AuditTrailDto() : new AuditTrailDto(values, modified, childsParents);
			case AuditParticipantDto:
				return values == null ? new AuditParticipantDto() : new AuditParticipantDto(values, modified, childsParents);
			case AuditObjectDto:
				return values == null ? new AuditObjectDto() : new AuditObjectDto(values, modified, childsParents);
			// Index 3, and any other index not handled above, makes a LogEventDto.
			default:
				return values == null ? new LogEventDto() : new LogEventDto(values, modified, childsParents);
			}
		}

		public DTOBaseHandle setNewDtoHandle()
		{
			handle = getNewDtoHandle();
			return handle;
		}

		public DTOBaseHandle getNewDtoHandle()
		{
			switch (dictIndex)
			{
			case AuditTrailDto:
				return new AuditTrailDtoHandle();
			case AuditParticipantDto:
				return new AuditParticipantDtoHandle();
			case AuditObjectDto:
				return new AuditObjectDtoHandle();
			default:
				return new LogEventDtoHandle();
			}
		}

		public DtoBase getDto()
		{
			if (dto == null)
				dto = getNewDto();
			return dto;
		}

		public DTOBaseHandle getDtoHandle()
		{
			// The first call creates and caches the handle, and later calls return that same one.
			if (handle == null)
				handle = getNewDtoHandle();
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

		public void setDto(DtoBase dto)
		{
			this.dto = dto;
		}
	}
}
