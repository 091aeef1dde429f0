package com.melvitro.dto.base;

import java.util.HashMap;
import java.util.Map;

import com.melvitro.dto.base.creator.DtoCreatorFac;

/**
 * The register of the DTO groups' creator factories, by group number.
 */
public class DtoGroupUtil {

	private static final Map<Integer, DtoCreatorFac> groups = new HashMap<>();

	public static synchronized void init(DtoCreatorFac fac) {
		groups.put(fac.getDtoGroup(), fac);
	}

	public static synchronized DtoCreatorFac getDtoCreatorFac(int dtoGroup) {
		return groups.get(dtoGroup);
	}
}
