package com.melvitro.cldtouser.shared;

/**
 * The DTO info of the USER group; getInstance() is called to load it before its creator factory
 * registers. Runs in the browser too.
 */
public class DtoInfoFacUSER {

	private static final DtoInfoFacUSER INSTANCE = new DtoInfoFacUSER();

	private DtoInfoFacUSER() {
	}

	public static DtoInfoFacUSER getInstance() {
		return INSTANCE;
	}
}
