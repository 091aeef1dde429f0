package com.melvitro.cldtoehr.creator;

import com.melvitro.cldto.base.creator.DtoCreatorFacCl;

/**
 * The client-DTO creator factory of the EHR group (patients, their ids and domains), registered
 * with DtoGroupCreatorFacCl.
 */
public class DtoCreatorFacClEHR extends DtoCreatorFacCl
{
	public DtoCreatorFacClEHR()
	{
	}
}
