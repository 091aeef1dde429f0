package com.gwtext.client.widgets;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.event.ButtonListener;

/**
 * Stand-in for GWT-Ext's Button (com.gwtext.client.widgets): a button styled by its class (an icon
 * button needs the class in the page's CSS), its tooltip as title; a disabled button takes no
 * clicks.
 */
public class Button extends com.google.gwt.user.client.ui.Button {

	public Button() {
		setStyleName("gwtext-btn");
	}

	public void setCls(String cls) {
		addStyleName(cls);
	}

	public void setTooltip(String tooltip) {
		setTitle(tooltip);
	}

	public void addListener(final ButtonListener listener) {
		addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				if (isEnabled()) {
					listener.onClick(Button.this, new EventObject(event.getNativeEvent()));
				}
			}
		});
	}

	public void enable() {
		setEnabled(true);
	}

	public void disable() {
		setEnabled(false);
	}
}
