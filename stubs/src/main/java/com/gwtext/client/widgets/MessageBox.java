package com.gwtext.client.widgets;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;

/**
 * Stand-in for GWT-Ext's MessageBox (com.gwtext.client.widgets): a modal box with a title, a
 * message given as HTML and an OK button that closes it. Style classes: gwtext-msgbox,
 * gwtext-msgbox-text, gwtext-msgbox-ok.
 */
public class MessageBox {

	public static void alert(String title, String htmlMessage) {
		final DialogBox box = new DialogBox(false, true);
		box.addStyleName("gwtext-msgbox");
		box.setGlassEnabled(true);
		box.setText(title);
		FlowPanel panel = new FlowPanel();
		HTML message = new HTML(htmlMessage);
		message.setStyleName("gwtext-msgbox-text");
		panel.add(message);
		com.google.gwt.user.client.ui.Button ok = new com.google.gwt.user.client.ui.Button("OK", new ClickHandler() {
			public void onClick(ClickEvent event) {
				box.hide();
			}
		});
		ok.addStyleName("gwtext-msgbox-ok");
		panel.add(ok);
		box.setWidget(panel);
		box.center();
		ok.setFocus(true);
	}
}
