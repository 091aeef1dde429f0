package com.lanbelor.gwt.gui.client.widget.mirror;

import com.google.gwt.i18n.client.HasDirection;

/**
 * A widget that lays itself out for a writing direction.
 */
public interface CustomLayoutMirror
{
	void mirror(HasDirection.Direction direction);
}
