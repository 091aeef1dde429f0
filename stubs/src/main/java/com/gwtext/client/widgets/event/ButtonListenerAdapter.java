package com.gwtext.client.widgets.event;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.Button;

/**
 * Stand-in for GWT-Ext's ButtonListenerAdapter (com.gwtext.client.widgets.event): a ButtonListener
 * doing nothing, to override.
 */
public class ButtonListenerAdapter implements ButtonListener {

	public void onClick(Button button, EventObject e) {
	}
}
