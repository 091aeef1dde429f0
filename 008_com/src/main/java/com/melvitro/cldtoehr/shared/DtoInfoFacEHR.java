package com.melvitro.cldtoehr.shared;

import com.melvitro.cldto.base.creator.DtoGroupCreatorFacCl;
import com.melvitro.cldtoehr.creator.DtoCreatorFacClEHR;

/**
 * The EHR client-DTO group's info, once per JVM: the first getInstance registers the group's
 * creator factory with DtoGroupCreatorFacCl.
 */
public class DtoInfoFacEHR
{
	private static DtoInfoFacEHR instance = null;

	private DtoInfoFacEHR()
	{
		DtoGroupCreatorFacCl.registerDtoGroupCreatorFac(new DtoCreatorFacClEHR());
	}

	public static synchronized DtoInfoFacEHR getInstance()
	{
		if (instance == null)
			instance = new DtoInfoFacEHR();
		return instance;
	}
}
