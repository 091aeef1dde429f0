package com.melvitro.dto.base;

import java.util.Arrays;

/**
 * A list of ints (the dictionary indices still to handle in a cascade). remove takes a value and leaves a hole, so
 * the positions of the others stay those of the caller's parallel handle array.
 */
public class FastVecInt {

	private int[] items;
	private boolean[] removed;

	public FastVecInt(int... items) {
		this.items = items.clone();
		this.removed = new boolean[items.length];
	}

	public boolean contains(int value) {
		return indexOf(value) >= 0;
	}

	/** The position of the value, -1 if absent or removed. */
	public int indexOf(int value) {
		for (int i = 0; i < items.length; i++) {
			if (!removed[i] && items[i] == value) {
				return i;
			}
		}
		return -1;
	}

	public void remove(int value) {
		int i = indexOf(value);
		if (i >= 0) {
			removed[i] = true;
		}
	}

	public FastVecInt cloneMe() {
		FastVecInt c = new FastVecInt(items);
		c.removed = Arrays.copyOf(removed, removed.length);
		return c;
	}
}
