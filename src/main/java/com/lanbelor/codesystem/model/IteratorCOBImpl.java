/*
 * A filtering iterator that pulls lazily from the list's own iterator and caches one accepted
 * object in next between hasNext and next. Because it returns itself as its Iterable, it can be
 * traversed only once.
 */
package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.access.CodeObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates the objects of a list that every filter accepts.
 */
public class IteratorCOBImpl<T> implements IteratorCOB<T> {
	private final Iterator<? extends CodeObject> src;
	private final COBIteratorFilter filter;
	private T next;

	public IteratorCOBImpl(List<? extends CodeObject> childs, COBIteratorFilter... filters) {
		this.src = childs.iterator();
		this.filter = new COBIteratorFilterGroup(filters);
	}

	@SuppressWarnings("unchecked")
	public boolean hasNext() {
		// Skips rejected objects until one is accepted or the source runs out. While an accepted
		// object is cached, repeated calls do not advance.
		while (next == null && src.hasNext()) {
			CodeObject o = src.next();
			if (filter.accept(o)) {
				next = (T) o;
			}
		}
		return next != null;
	}

	public T next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		T r = next;
		next = null;
		return r;
	}

	public Iterator<T> iterator() {
		return this;
	}

	/**
	 * @return the objects not iterated yet that the filters accept
	 */
	public List<T> getList() {
		List<T> l = new ArrayList<>();
		// Drains the cursor, so any later hasNext call returns false.
		forEachRemaining(l::add);
		return l;
	}
}
