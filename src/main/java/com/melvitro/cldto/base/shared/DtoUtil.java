package com.melvitro.cldto.base.shared;

/**
 * Conversions of the boolean fields DTOs keep as Boolean: from 0/1 (number or string), from "true"/"false", and
 * back to a primitive or 0/1.
 */
public class DtoUtil {

	/** A Boolean as it is; a number or string: 1 (or "true") is true, anything else false; null stays null. */
	public static Boolean getBigBoolean01(Object o) {
		if (o == null || o instanceof Boolean) {
			return (Boolean) o;
		}
		if (o instanceof Number) {
			return Boolean.valueOf(((Number) o).intValue() == 1);
		}
		String s = o.toString().trim();
		return Boolean.valueOf("1".equals(s) || "true".equalsIgnoreCase(s));
	}

	/** A Boolean as it is; otherwise "true" (any case) is true, anything else false; null stays null. */
	public static Boolean getBigBooleanTrueFalse(Object o) {
		if (o == null || o instanceof Boolean) {
			return (Boolean) o;
		}
		return Boolean.valueOf(o.toString().trim());
	}

	public static boolean toBoolean01(Object o) {
		Boolean b = getBigBoolean01(o);
		return b != null && b.booleanValue();
	}

	public static int getIntBoolean01(Object o) {
		return toBoolean01(o) ? 1 : 0;
	}

	public static Boolean getBigBoolean(boolean b) {
		return Boolean.valueOf(b);
	}

	public static Boolean getBigBoolean(int i) {
		return Boolean.valueOf(i == 1);
	}
}
