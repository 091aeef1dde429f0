/*
 * Shows a single grid of timestamped info, warning and error messages that slides into a corner of
 * the browser window and fades out after a delay. Each add method builds a record whose status
 * code is 0, 1 or 2 and calls manipulateTrace. That method inserts the record at the top, strips
 * the heading markup from the previous top row and calls fadeActionTrace. fadeActionTrace
 * positions the panel, attaches it to the RootPanel, plays an appear effect and then starts a
 * timer that fades it out and detaches it. Selecting a row opens an alert with that row's hidden
 * detail text.
 */
package com.lanbelor.gwt.ext.gui.client.widget;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.RootPanel;
import com.gwtext.client.data.ArrayReader;
import com.gwtext.client.data.DateFieldDef;
import com.gwtext.client.data.FieldDef;
import com.gwtext.client.data.IntegerFieldDef;
import com.gwtext.client.data.MemoryProxy;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.RecordDef;
import com.gwtext.client.data.Store;
import com.gwtext.client.data.StringFieldDef;
import com.gwtext.client.widgets.MessageBox;
import com.gwtext.client.widgets.grid.BaseColumnConfig;
import com.gwtext.client.widgets.grid.CellMetadata;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.ColumnModel;
import com.gwtext.client.widgets.grid.GridPanel;
import com.gwtext.client.widgets.grid.Renderer;
import com.gwtext.client.widgets.grid.RowSelectionModel;
import com.gwtext.client.widgets.grid.event.RowSelectionListenerAdapter;

import java.util.Date;

import org.gwtwidgets.client.wrap.Callback;
import org.gwtwidgets.client.wrap.Effect;
import org.gwtwidgets.client.wrap.EffectOption;

/** 
* <p>Implementation of a panel for displaying various action/status information on client side. The (single) ActionTracePanel 
* instance receives additional action/status messages which will be displayed along the way entering this panel/list at the top. 
* Selecting an info, warning or error entry displays its details (e.g. the stack trace of an error). 
* After a definable amount of time in milliseconds the ActionTracePanel fades out and disappears from the UI.</p>
* <p>This component is implemented as <code>GridPanel</code>, that will display 
* incremental information/status messages for the user, within the information area
* of this panel.</p>
*/
public class ActionTracePanel extends GridPanel {

	/**
	 * Shared instance created lazily by getInstance; it stays null if construction throws.
	 */
	private static ActionTracePanel instance = null;

	private RecordDef recordDef = null;

	/**
	 * Compared against TOP, and any other value places the panel at the bottom.
	 */
	private int horizontal_position = 0;
	/**
	 * Compared against LEFT, and any other value places the panel at the right.
	 */
	private int vertical_position = 0;
	private int display_time_in_millis = 2000;
	/**
	 * Timer of the most recent message, kept so that a newer message can cancel it.
	 */
	private Timer fade_out_timer = null;

	/**
	 * TOP and LEFT share the value 1, and BOTTOM and RIGHT share 2.
	 */
	public final static int TOP = 1;
	public final static int BOTTOM = 2;
	public final static int LEFT = 1;
	public final static int RIGHT = 2;

	/** 
	* Singleton access to a ActionTracePanel implementation that exposes 
	* (multiple) action trace messages typically believed to be displayed 
	* in a defineable area on the user interface.
	*/
	public static ActionTracePanel getInstance() {
		// Defaults to the bottom-right corner and a 2000 ms display time.
		return getInstance(BOTTOM, RIGHT, 2000);
	}

	/**
	 * Arguments take effect only on the first call that creates the instance; later calls return
	 * the existing panel unchanged.
	 */
	public static ActionTracePanel getInstance(int horizontal_position, int
			vertical_position, int display_time_in_millis) {
		if (instance == null) {
			synchronized (ActionTracePanel.class) {
				if (instance == null) {
					try {
						instance = new ActionTracePanel(horizontal_position, vertical_position, display_time_in_millis);
					} catch (Exception e) {
						// The exception is only printed, so this call returns null and a later
						// call tries to construct the panel again.
						e.printStackTrace();
					}
				}
			}
		}
		return instance;
	}

	private ActionTracePanel(int horizontal_position, int vertical_position, int display_time_in_millis) {
		this.horizontal_position = horizontal_position;
		this.vertical_position = vertical_position;
		this.display_time_in_millis = display_time_in_millis;

		// Placeholder row giving the store one record to load; the constructor clears it at the
		// end, so the panel starts empty.
		Object[][] data = new Object[][] { new Object[] { new Date(), "1", "2", new Integer(0) } };

		final MemoryProxy proxy = new MemoryProxy(data);

		recordDef = new RecordDef(
			    new FieldDef[] {
			        new DateFieldDef("date", "dmY His"),
			        new StringFieldDef("action"),
			        new StringFieldDef("detail"),
			        new IntegerFieldDef("status")
			    }
			);

		ArrayReader reader = new ArrayReader(recordDef);

		final Store store = new Store(proxy, reader);
		store.load();
		setStore(store);

		ColumnConfig[] columns = new ColumnConfig[] {
		    new ColumnConfig(null, "date", 80, true, new Renderer() {
		        public String render(Object value, CellMetadata cellMetadata, Record record,
		                             int rowIndex, int colNum, Store store) {
		          return DateTimeFormat.getFormat("dd.MM hh:mm:ss").format((Date) value);
		        }
		    }),
		    new ColumnConfig(null, "action", 200, true, null, "action"),
		    new ColumnConfig(null, "detail", 0, false, null, "detail"),
		    new ColumnConfig(null, "status", 0, false, null, "status")
		  };

		// The detail and status columns stay in the model but are hidden. The selection listener
		// still reads them from the record.
		ColumnModel columnModel = new ColumnModel((BaseColumnConfig[]) columns);
		columnModel.setHidden("detail", true);
		columnModel.setHidden("status", true);
		setColumnModel(columnModel);

		setStripeRows(true);
		setAutoExpandColumn("action");

		setWidth(250);
		setHeight(140);

		setTitle("Action trace");

		RowSelectionModel sm = new RowSelectionModel(true);
		sm.addListener(new RowSelectionListenerAdapter() {
			public void onRowSelect(RowSelectionModel sm, int rowIndex, Record record) {
				// Status 0, 1 and 2 map to INFO, WARNING and ERROR; any other status opens no
				// alert.
				if (record.getAsInteger("status") == 0) {
					MessageBox.alert(
							"INFO",
							record.getAsDate("date").toString() + "<br/>" + record.getAsString("action") + "<br/><br/>" + record.getAsString("detail")
					);
				} else if (record.getAsInteger("status") == 1) {
					MessageBox.alert(
							"WARNING",
							record.getAsDate("date").toString() + "<br/>" + record.getAsString("action") + "<br/><br/>" + record.getAsString("detail")
					);
				} else if (record.getAsInteger("status") == 2) {
					MessageBox.alert(
							"ERROR",
							record.getAsDate("date").toString() + "<br/>" + record.getAsString("action") + "<br/><br/>" + record.getAsString("detail")
					);
				}
			}
		});
		setSelectionModel(sm);

		// Removes the placeholder row loaded above.
		getStore().removeAll();
	}

	public void addInfo(String message, String detail) {
		// Replaces null with a space so the alert text does not show the word "null".
		if (detail == null) detail = " ";
		manipulateTrace(message, detail, 0, "#00CC00");
	}

	public void addWarning(String message, String detail) {
		if (detail == null) detail = " ";
		manipulateTrace(message, detail, 1, "#0000FF");
	}

	public void addError(String message, String detail) {
		if (detail == null) detail = " ";
		manipulateTrace(message, detail, 2, "#FF0000");
	}

	public void addError(String message, Throwable detail) {
		StackTraceElement[] element = detail.getStackTrace();
		// String.valueOf turns a null exception message into "null". Escaping makes the message
		// and each stack frame render as literal text inside the HTML alert.
		String stacktrace = escapeHtml(String.valueOf(detail.getMessage())) + "<br/>";
		for (int i = 0; i < element.length; i++) {
			stacktrace += escapeHtml(String.valueOf(element[i])) + "<br/>";
		}
		manipulateTrace(message, stacktrace, 2, "#FF0000");
	}

	private static String escapeHtml(String text) {
		// The ampersand is replaced first; otherwise "<" would become "&lt;" and then "&amp;lt;".
		return text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
	}

	private void manipulateTrace(String message, String detail, int status, String color) {
		// The newest entry is wrapped in a colored h3 heading so it stands out. The detail text is
		// stored as passed, without escaping.
		Record data = recordDef.createRecord(new Object[] { new Date(), "<font color=\"" + color + "\"><h3>" + message + "</h3></font>", detail, new Integer(status) });
		// Index 0 puts the newest message at the top of the list.
		getStore().insert(0, data);

		// Must run after the insert, because the previous newest row only moves to index 1 once
		// the new row is in place.
		removeH3();

		fadeActionTrace(display_time_in_millis);
	}

	/**
	 * Removes the heading markup from the previously newest entry.
	 */
	private void removeH3() {
		// Null when the store holds only the entry just added.
		Record record = getStore().getAt(1);
		if (record == null) return;
		String action = record.getAsString("action");
		action = action.replaceAll("\\<h3\\>", "");
		action = action.replaceAll("\\<\\/h3\\>", "");
		record.set("action", action);
		// Commits the edit so the grid keeps the stripped text as the record's value.
		record.commit();
	}

	/**
	 * Display the ActionTracePanel as information displayed within the information area
	 * until it will fade out.
	 */
	public void fadeActionTrace(int delayinMillis) {
		// Inside the callbacks below, "this" would refer to the callback, so the panel is captured
		// here.
		final ActionTracePanel instance = this;
		int top = 0;
		int left = 0;
		// With a 140 px panel height and a 10 px margin, an 800 px tall window gives top = 650.
		if (horizontal_position == TOP)
			top = 0;
		else
			top = Window.getClientHeight() - 140 - 10;

		// With a 250 px panel width and a 10 px margin, a 1280 px wide window gives left = 1020.
		if (vertical_position == LEFT)
			left = 0;
		else
			left = Window.getClientWidth() - 250 - 10;
		DOM.setStyleAttribute(getElement(), "left", left + "px");
		DOM.setStyleAttribute(getElement(), "top", top + "px");
		// Hidden while it is attached and sized, so the panel does not flash in place before the
		// appear effect starts.
		DOM.setStyleAttribute(getElement(), "visibility", "hidden");

		setSize(250, 140);

		RootPanel.get().add(this, left, top);

		final Callback fade_out_callback = new Callback() {
			public void execute() {
				// Detaches the panel after the fade, and the next message attaches it again.
				RootPanel.get().remove(instance);
			}
		};

		final Callback appear_callback = new Callback() {
			public void execute() {
				Timer t = new Timer() {
					public void run() {
						GWT.log("fadeOutActionTrace", null);
						EffectOption[] options = new EffectOption[] { new EffectOption("afterFinish", fade_out_callback) };
						Effect.fade(instance, options);
					}
				};
				// only the newest message's timer fades the panel out
				if (fade_out_timer != null) fade_out_timer.cancel();
				// Each call replaces the stored timer, so a burst of messages keeps the panel
				// visible until the delay after the last one.
				fade_out_timer = t;
				t.schedule(delayinMillis);
			}
		};

		GWT.log("fadeInActionTrace", null);
		EffectOption[] options = new EffectOption[] { new EffectOption("afterFinish", appear_callback) };
		// Clears the hidden state set above just before the appear effect starts.
		DOM.setStyleAttribute(getElement(), "visibility", "");
		Effect.appear(instance, options);
	}
}
