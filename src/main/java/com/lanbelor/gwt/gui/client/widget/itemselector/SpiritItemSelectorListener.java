package com.lanbelor.gwt.gui.client.widget.itemselector;

import java.util.Collection;

/**
 * Told when items move to the chosen list, back out of it, or change their order there.
 */
public interface SpiritItemSelectorListener
{
	void onAdd(SpiritItem item);

	void onRemove(SpiritItem item);

	void onOrderChange(Collection<SpiritItem> toItems);
}
