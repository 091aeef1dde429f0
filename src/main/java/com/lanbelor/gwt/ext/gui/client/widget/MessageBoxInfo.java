package com.lanbelor.gwt.ext.gui.client.widget;

import com.gwtext.client.widgets.MessageBox;

/**
 * Shows an information (for example the server's answer to an upload) in a message box.
 */
public class MessageBoxInfo {

	public static void show(String message) {
		MessageBox.alert("INFO", message);
	}
}
