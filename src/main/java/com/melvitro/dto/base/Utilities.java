package com.melvitro.dto.base;

import java.util.UUID;

public class Utilities {

	public static final Boolean TRUE = Boolean.TRUE;

	/** A new unique key of 32 hex characters (the width of the key columns); the argument is not used. */
	public static String generateGUID(Object o) {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
