package com.melvitro.dto.base.creator;

import java.util.HashMap;
import java.util.Vector;

/**
 * Base of a DTO group's creator factory: one creator per DTO of the group, by dictionary index and by DTO name.
 */
public abstract class DtoCreatorFac {

	protected String dtoGroupName;
	protected int dtoGroup;

	public int getDtoGroup() {
		return dtoGroup;
	}

	public abstract int getDtoGroupVersion();

	public abstract void initDtoHolders();

	public abstract DtoCreatorFac getNewDtoCreatorFac();

	public abstract BaseDtoCreator getDtoCreator(int dtoDictIndex);

	public abstract BaseDtoCreator getDtoCreator(String dtoName);

	public abstract BaseDtoCreator[] getDtoCreators();

	public abstract HashMap getDtoCreatorsMap();

	/** One handle per DTO in dictionary index order: the handle array a cascade takes. */
	public abstract Vector getDtoHandlesAsVec();

	public abstract Vector getAllNotNullHandles();
}
