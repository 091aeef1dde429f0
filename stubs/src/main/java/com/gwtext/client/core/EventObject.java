package com.gwtext.client.core;

import com.google.gwt.dom.client.NativeEvent;

/**
 * Stand-in for GWT-Ext's EventObject (com.gwtext.client.core): the browser event behind a widget
 * event.
 */
public class EventObject {

	private final NativeEvent browserEvent;

	public EventObject(NativeEvent browserEvent) {
		this.browserEvent = browserEvent;
	}

	public NativeEvent getBrowserEvent() {
		return browserEvent;
	}
}
