package com.gwtext.client.widgets.form;

import com.google.gwt.user.client.ui.TextBox;

/**
 * Stand-in for GWT-Ext's TextField (com.gwtext.client.widgets.form): a text input of a given pixel
 * size.
 */
public class TextField extends TextBox {

	public void setSize(int width, int height) {
		setPixelSize(width, height);
	}

	/** the text, never null */
	public String getValueAsString() {
		String text = getText();
		return text == null ? "" : text;
	}

	public void enable() {
		setEnabled(true);
	}

	public void disable() {
		setEnabled(false);
	}
}
