package com.melvitro.cldtoehr.shared;

/**
 * The EHR client-DTO group's info, once per JVM (its callers register the group's creator factory
 * DtoCreatorFacClEHR with DtoGroupCreatorFacCl themselves).
 */
public class DtoInfoFacEHR
{
	private static DtoInfoFacEHR instance = null;

	private DtoInfoFacEHR()
	{
	}

	public static synchronized DtoInfoFacEHR getInstance()
	{
		if (instance == null)
			instance = new DtoInfoFacEHR();
		return instance;
	}
}
