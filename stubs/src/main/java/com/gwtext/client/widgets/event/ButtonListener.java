package com.gwtext.client.widgets.event;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.Button;

/**
 * Stand-in for GWT-Ext's ButtonListener (com.gwtext.client.widgets.event): hears of a click on a
 * Button.
 */
public interface ButtonListener {

	void onClick(Button button, EventObject e);
}
