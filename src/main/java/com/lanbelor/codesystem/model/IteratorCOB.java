package com.lanbelor.codesystem.model;

import java.util.Iterator;

/**
 * A cursor over code objects that is also its own Iterable: a for-each loop and a later
 * hasNext() see the same position.
 */
public interface IteratorCOB<T> extends Iterator<T>, Iterable<T> {
}
