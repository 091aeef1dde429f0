/*
 * Numeric indices of the three EHRDB dto types; DtosSize sizes arrays indexed by them.
 */
package com.melvitro.cldtopix.shared;

public interface DtoDictEHRDB {
	public static final int DtoBuildVersion = 4;
	
	public static final short DsubOrderDto = 0;
	public static final short DsubFilterDto = 1;
	public static final short DsubNotificationDto = 2;
	public static final short DtosSize = 3;
}
