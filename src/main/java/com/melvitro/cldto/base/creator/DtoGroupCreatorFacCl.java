package com.melvitro.cldto.base.creator;

import java.util.ArrayList;
import java.util.List;

/**
 * The registry of the client-DTO creator factories of all DTO groups; a group registers once.
 */
public class DtoGroupCreatorFacCl {

	private static final List<DtoCreatorFacCl> FACS = new ArrayList<DtoCreatorFacCl>();

	public static synchronized void registerDtoGroupCreatorFac(DtoCreatorFacCl fac) {
		for (DtoCreatorFacCl registered : FACS) {
			if (registered.getClass() == fac.getClass()) {
				return;
			}
		}
		FACS.add(fac);
	}
}
