package com.melvitro.cldtouser.creator;

import com.melvitro.cldto.base.creator.DtoCreatorFacCl;

/**
 * The client-DTO creator factory of the USER group (com.melvitro.cldtouser); runs in the browser too.
 */
public class DtoCreatorFacClUSER extends DtoCreatorFacCl {

	public DtoCreatorFacClUSER() {
	}
}
