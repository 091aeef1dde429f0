package com.melvitro.cldto.base;

import java.util.Comparator;

/**
 * Orders DTOs (server or client ones, anything with Object[] getValues()) by the value of one field; true =
 * ascending. Values must be Comparable with each other; a DTO without a value comes first.
 */
public class DtoSorter implements Comparator<Object> {

	private int field;
	private boolean ascending;

	public DtoSorter(int field, boolean ascending) {
		this.field = field;
		this.ascending = ascending;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public int compare(Object o1, Object o2) {
		Comparable v1 = (Comparable) value(o1);
		Comparable v2 = (Comparable) value(o2);
		int c = v1 == null ? (v2 == null ? 0 : -1) : (v2 == null ? 1 : v1.compareTo(v2));
		return ascending ? c : -c;
	}

	private Object value(Object dto) {
		try {
			return ((Object[]) dto.getClass().getMethod("getValues").invoke(dto))[field];
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("no values to sort by in " + dto.getClass().getName(), e);
		}
	}
}
