package com.lanbelor.gwt.example.client;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FormPanel;
import com.lanbelor.gwt.ext.gui.client.listener.FileUploadListener;
import com.lanbelor.gwt.ext.gui.client.widget.ActionTracePanel;
import com.lanbelor.gwt.ext.gui.client.widget.FileUploadDecorated;

/**
 * The GWT-Ext widgets (001) on the example page: buttons that add entries to the action trace
 * panel, and the decorated file upload posting to the upload receiver and downloading through the
 * download servlet, once with upload and download buttons, once submitting as soon as a file is
 * picked. Listener calls go to the log.
 */
class GwtExtExample
{
	static void add()
	{
		final ActionTracePanel trace = ActionTracePanel.getInstance();
		Example.section("actionTrace", Example.button("traceInfo", "Info", new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				trace.addInfo("Saved", "record 1 stored");
			}
		}), Example.button("traceWarning", "Warning", new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				trace.addWarning("Check the input", null);
			}
		}), Example.button("traceErrorDetail", "Error", new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				trace.addError("Not saved", "the server is busy");
			}
		}), Example.button("traceError", "Exception", new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				trace.addError("Failed", new IllegalStateException("state <broken>"));
			}
		}));

		FileUploadDecorated upload = new FileUploadDecorated(300, false, "../download");
		upload.setAction("../upload");
		upload.addFileUploadListener(new LogUploadListener("upload"));
		Example.section("fileUploadDecorated", upload);

		FileUploadDecorated autoUpload = new FileUploadDecorated(-1, true, null);
		autoUpload.setAction("../upload");
		autoUpload.addFileUploadListener(new LogUploadListener("autoUpload"));
		Example.section("fileUploadAuto", autoUpload);
	}

	private static class LogUploadListener implements FileUploadListener
	{
		private final String name;

		LogUploadListener(String name)
		{
			this.name = name;
		}

		public void onSubmit(FormPanel.SubmitEvent event)
		{
			Example.log(name + ":submit" + (event.isCanceled() ? ":cancelled" : ""));
		}

		public void onSubmitComplete(FormPanel.SubmitCompleteEvent event)
		{
			Example.log(name + ":complete:" + event.getResults());
		}
	}
}
