package com.melvitro.dto.base.creator;

import com.melvitro.dto.base.DTOBaseHandle;
import com.melvitro.dto.base.DtoBase;

/**
 * Creates one DTO type and its handle, fresh or cached.
 */
public abstract class BaseDtoCreator {

	protected DtoBase dto;
	protected DTOBaseHandle handle;

	public abstract DtoBase setNewDto();

	public abstract DtoBase getNewDto();

	public abstract DtoBase getNewDto(Object[] values, byte[] modified, Object[] childsParents);

	public abstract DTOBaseHandle setNewDtoHandle();

	public abstract DTOBaseHandle getNewDtoHandle();

	public abstract DtoBase getDto();

	public abstract DTOBaseHandle getDtoHandle();

	public abstract DtoBase getCachedDto();

	public abstract DTOBaseHandle getCachedDtoHandle();

	public abstract void setDto(DtoBase dto);

	/** The cached handle, null until one was made. */
	public DTOBaseHandle getBaseHandle() {
		return handle;
	}
}
