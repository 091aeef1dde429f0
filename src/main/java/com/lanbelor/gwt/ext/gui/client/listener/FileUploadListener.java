package com.lanbelor.gwt.ext.gui.client.listener;

import com.google.gwt.user.client.ui.FormPanel;

/**
 * Hears of each submit of a FileUploadDecorated form and of the server's answer.
 */
public interface FileUploadListener {

	void onSubmit(FormPanel.SubmitEvent event);

	void onSubmitComplete(FormPanel.SubmitCompleteEvent event);
}
