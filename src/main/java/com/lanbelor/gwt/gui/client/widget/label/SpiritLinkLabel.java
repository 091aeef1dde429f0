/*
 * Label styled as a hyperlink that shows an underline only while the pointer is over it: the
 * constructor registers the label itself as its mouse-over and mouse-out handler, and those two
 * handlers add and remove the underline style.
 */
package com.lanbelor.gwt.gui.client.widget.label;

import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.user.client.ui.Label;

/**
 * The LinkLabel may be used for creating a link-alike label
 */
public class SpiritLinkLabel extends Label implements MouseOverHandler,MouseOutHandler {
	
	public SpiritLinkLabel(String labelText) {
		super (labelText);

		setStyleName("hyperlink");
		addStyleName("hyperlinkBold");
		
		addMouseOverHandler(this);
		addMouseOutHandler(this);
		
		try {
			// The label text doubles as the element id.
			getElement().setId(labelText);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onMouseOver(MouseOverEvent event) {
		addStyleName("hyperlinkUnderline");
	}

	public void onMouseOut(MouseOutEvent event) {
		removeStyleName("hyperlinkUnderline");
	} 
}
