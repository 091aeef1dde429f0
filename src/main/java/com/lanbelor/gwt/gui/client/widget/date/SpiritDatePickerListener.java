package com.lanbelor.gwt.gui.client.widget.date;

import java.util.Date;

/**
 * Told when a date picker holds a complete, valid date.
 */
public interface SpiritDatePickerListener
{
	void onValidDate(Date date);
}
