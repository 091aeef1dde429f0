package com.lanbelor.gwt.ext.gui.client.widget;

import com.gwtext.client.widgets.MessageBox;

/**
 * Shows a warning in a message box.
 */
public class MessageBoxWarning {

	public static void show(String message) {
		MessageBox.alert("WARNING", message);
	}
}
