package com.lanbelor.valueset.model.interfaces;

import com.lanbelor.codesystem.access.CodeObject;

/**
 * A value set (key, display, oid) drawn from one code system.
 */
public interface ValueSet extends CodeObject {
}
