package com.lanbelor.gwt.ext.gui.client.widget;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FormPanel;
import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.Button;
import com.gwtext.client.widgets.event.ButtonListenerAdapter;
import com.gwtext.client.widgets.form.TextField;
import com.lanbelor.gwt.ext.gui.client.listener.FileUploadListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 
* <p>Implementation of a scalable custom FileUpload component, replacing the
* default textbox and buttons of a FileUpload which are difficult to integrate
* consistently in a GWT/GWT-Ext application. To use this component, simply
* instantiate it and add it to a container. This component is implemented as
* <code>FormPanel</code>. Scalable width should be defined in pixel (default is -1).
* </p><p>
* This component may be used in different GWT-Ext based usecases. For  
* providing upload and download buttons it is necessary to use auto_submit
* being <code>false</code> and download_service_url being different from
* <code>null</code>. </p><p>
* Additional behaviour objects of the upload event might be passed
* through the event listeners of this component (this way it is simple 
* to unify different usages of FileUploadDecorated components).
* </p>
*/
public class FileUploadDecorated extends FormPanel {

	private FileUploadDecorated instance = null;

	private FileUpload file_upload = null;
	private TextField file_field = null;
	private Button browse = null;
	private Button upload = null;
	private Button download = null;

	private List<FileUploadListener> file_upload_listener = new ArrayList<FileUploadListener>();

	private static final int BUTTON_WIDTH = 35;

	/**
	 * Constructs a FileUploadDecorated.
	 */
	public FileUploadDecorated() {
		this(-1);
	}
	
	/**
	 * Constructs a scalable FileUploadDecorated component with a width
	 * defined in pixel.
	 * 
	 * @param width The desired width in pixel (-1 for the default width).
	 */
	public FileUploadDecorated(int width) {
		this(width, false, null);
	}
	
	/**
	 * Constructs a scalable FileUploadDecorated component with a width
	 * defined in pixel and the possibility to download.
	 * 
	 * @param width The desired width of the set of the total component.
	 * @param auto_submit Submits the form as soon as a file has been chosen (no upload button is shown).
	 * @param download_service_url URL for a service performing the download dialog (this configures the download button; <i>null</i> has no Download button).
	 */
	public FileUploadDecorated(int width, boolean auto_submit, final String download_service_url) {
		int FIRST_BUTTON_POSITION = 0;
		int FILE_FIELD_WIDTH = 0;

		String browser = getBrowserName();

		if (browser.indexOf("Microsoft") != -1) {
			if (width != -1) {
				FIRST_BUTTON_POSITION = width - BUTTON_WIDTH;
				FILE_FIELD_WIDTH = (width - BUTTON_WIDTH) + 3;
				this.setWidth("" + (FIRST_BUTTON_POSITION + BUTTON_WIDTH) + "px");
			} else {
				FIRST_BUTTON_POSITION = 248;
				FILE_FIELD_WIDTH = 248 + 3;
				this.setWidth("" + (FIRST_BUTTON_POSITION + BUTTON_WIDTH) + "px");
			}
		} else if (browser.indexOf("Opera") != -1) {
			if (width != -1) {
				FIRST_BUTTON_POSITION = width - BUTTON_WIDTH;
				FILE_FIELD_WIDTH = (width - BUTTON_WIDTH);
				this.setWidth("" + (FIRST_BUTTON_POSITION + BUTTON_WIDTH) + "px");
			} else {
				FIRST_BUTTON_POSITION = 216;
				FILE_FIELD_WIDTH = 216;
				this.setWidth("" + (FIRST_BUTTON_POSITION + BUTTON_WIDTH) + "px");
			}
		} else if (browser.indexOf("Netscape") != -1) {
			if (width != -1) {
				width = 220;
				FIRST_BUTTON_POSITION = width - BUTTON_WIDTH;
				FILE_FIELD_WIDTH = (width - BUTTON_WIDTH);
				this.setWidth("" + (FIRST_BUTTON_POSITION + BUTTON_WIDTH) + "px");
			} else {
				FIRST_BUTTON_POSITION = 228;
				FILE_FIELD_WIDTH = 228;
				this.setWidth("" + (FIRST_BUTTON_POSITION + BUTTON_WIDTH) + "px");
			}
		}

		this.setEncoding("multipart/form-data");
		this.setMethod("post");

		AbsolutePanel absolute_panel = new AbsolutePanel();
		absolute_panel.setHeight("22px");

		file_upload = new MyFileUpload(auto_submit);
		file_upload.setName("uploadFormElement");
		file_upload.setStyleName("spirit-FileUploadDecoration");
		if (width != -1) {
			file_upload.setWidth("" + width + "px");
		}
		DOM.setEventListener(file_upload.getElement(), file_upload); 
		absolute_panel.add(file_upload);

		file_field = new TextField();
		file_field.setStyleName("spirit-TextFieldDecoration");
		file_field.setSize(FILE_FIELD_WIDTH, 22);
		absolute_panel.add(file_field, 0, 0);

		browse = new Button();
		browse.setCls("browse-btn");
		browse.setTooltip("browse");
		absolute_panel.add(browse, FIRST_BUTTON_POSITION, 0);

		if (!auto_submit) {
			upload = new Button();
			upload.setCls("upload-btn");
			upload.setTooltip("submit");
			upload.addListener(new ButtonListenerAdapter() {
				public void onClick(Button button, EventObject e) {
					instance.submit();
				}
			});
			absolute_panel.add(upload, FIRST_BUTTON_POSITION + BUTTON_WIDTH, 0);
			this.setWidth("" + (FIRST_BUTTON_POSITION + 2 * BUTTON_WIDTH) + "px");
		}
		
		if (download_service_url != null) {
			download = new Button();
			download.setCls("download-btn");
			download.setTooltip("download");
			download.addListener(new ButtonListenerAdapter() {
				public void onClick(Button button, EventObject e) {
					if (file_field.getText().length() == 0) {
						MessageBoxWarning.show("Empty File! Download could not start.");
						return;
					}
					
					Window.open(download_service_url + "?file="
							+ URL.encodeComponent(getFilename()), getFilename(), null);
				}
			});

			if (auto_submit) {
				absolute_panel.add(download, FIRST_BUTTON_POSITION + BUTTON_WIDTH, 0);
				this.setWidth("" + (FIRST_BUTTON_POSITION + 2 * BUTTON_WIDTH) + "px");
			}
			else {
				absolute_panel.add(download, FIRST_BUTTON_POSITION + BUTTON_WIDTH + BUTTON_WIDTH, 0);
				this.setWidth("" + (FIRST_BUTTON_POSITION + 3 * BUTTON_WIDTH) + "px");
			}
		}

		this.add(absolute_panel);

		addSubmitHandler(new SubmitHandler() {
			public void onSubmit(SubmitEvent event) {
				if (file_field.getText().length() == 0) {
					MessageBoxWarning.show("Please choose a file before pressing upload!");
					event.cancel();
				}
				Iterator<FileUploadListener> iter = file_upload_listener.iterator();
				while (iter.hasNext()) {
					FileUploadListener item = iter.next();
					item.onSubmit(event);
				}
			}
		});

		addSubmitCompleteHandler(new SubmitCompleteHandler() {
			public void onSubmitComplete(SubmitCompleteEvent event) {
				MessageBoxInfo.show(event.getResults());
				Iterator<FileUploadListener> iter = file_upload_listener.iterator();
				while (iter.hasNext()) {
					FileUploadListener item = iter.next();
					item.onSubmitComplete(event);
				}
			}
		});

		instance = this;
	}

	private native static String getBrowserName()
	/*-{ return navigator.appName; }-*/;

	public void addFileUploadListener(FileUploadListener listener) {
		file_upload_listener.add(listener);
	}

	public void removeFileUploadListener(FileUploadListener listener) {
		file_upload_listener.remove(listener);
	}

	public void enable() {
		file_field.enable();
		browse.enable();
		if (upload != null)
			upload.enable();
		if (download != null)
			download.enable();
		file_upload.setEnabled(true);
	}

	public void disable() {
		file_field.disable();
		browse.disable();
		if (upload != null)
			upload.disable();
		if (download != null)
			download.disable();
		file_upload.setEnabled(false);
	}

	private class MyFileUpload extends FileUpload {

		private boolean auto_submit = false;

		public MyFileUpload(boolean auto_submit) {
			sinkEvents(Event.ONCHANGE);
			this.auto_submit = auto_submit;
		}

		@Override
		protected void onLoad() {
			super.onLoad();
			sinkEvents(Event.ONCHANGE);
		}

		public void onBrowserEvent(Event event) {
			file_field.setValue(getFilename());
			if (auto_submit) {
				instance.submit();
			}
		}
	}

	/**
	 * Set the filename manually
	 */
	public void setFilename(String filename) {
		file_field.setValue(filename);
	}

	/**
	 * Retrieves the filename
	 */
	public String getFilename() {
		if (file_field.getValueAsString().lastIndexOf("/") != -1) {
			return file_field.getValueAsString().substring(file_field.getValueAsString().lastIndexOf("/") + 1, file_field.getValueAsString().length());
		} else if (file_field.getValueAsString().lastIndexOf("\\") != -1) {
			return file_field.getValueAsString().substring(file_field.getValueAsString().lastIndexOf("\\") + 1, file_field.getValueAsString().length());
		} else {
			return file_field.getValueAsString();
		}
	}
}
