/*
 * Builds a styled file chooser by stacking a FileUpload, a text box and a button in an absolute
 * panel. When the file input fires an event, the chosen filename is copied into the text box and
 * its tooltip, and the given form, if any, is submitted. onLoad places the text box and button
 * over the file input using widths that can only be measured once the panel is attached. Language
 * callbacks set the button label from a properties key.
 */
package com.lanbelor.gwt.gui.client.widget.file;

import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FormPanel;
import com.lanbelor.gwt.gui.client.widget.tooltip.SpiritTooltipTextBox;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.client.listener.LanguageChangeListener;

public class SpiritFileUpload extends AbsolutePanel implements LanguageChangeListener
{
    private SpiritTooltipTextBox tooltipTextBox = null;
    private Button buttonChoose = null;

    private DecoratedFileUpload fileUpload = null;

    // ------------------------------------------------------------------------------------------------------------------
    // Constructors

    public SpiritFileUpload()
    {
        this(null);
    }

    public SpiritFileUpload(FormPanel formPanel)
    {
        // Removes the overflow value that AbsolutePanel sets, so children reaching past the
        // panel's bounds are not clipped.
        getElement().getStyle().clearProperty("overflow");
        tooltipTextBox = new SpiritTooltipTextBox("", "");
        tooltipTextBox.setStyleName("fileUploadDecoratedFileBox");

        buttonChoose = new Button();
        buttonChoose.setText("choose file");
        buttonChoose.setStyleName("fileUploadDecoratedButton gwt-Button");

        // formPanel may be null; then choosing a file only updates the text box and nothing is
        // submitted.
        fileUpload = new DecoratedFileUpload(formPanel);

        add(fileUpload);
        add(tooltipTextBox);
        add(buttonChoose);
    }

    // ------------------------------------------------------------------------------------------------------------------
    // Public

    public void onLoad()
    {
        // Offset widths are zero until the widgets are in the document, so this runs on attach.
        // Example: a 300px file input and an 80px button give a 220px text box with the button at
        // x = 220.
        int xPos = fileUpload.getOffsetWidth() - buttonChoose.getOffsetWidth();
        tooltipTextBox.setWidth(xPos + "px");

        setWidgetPosition(buttonChoose, xPos, 0);
        setWidgetPosition(tooltipTextBox, 0, 0);
    }

    public FileUpload getFileUpload()
    {
        return fileUpload;
    }

    public String getFilename()
    {
        // Reads the text box, which holds the last value copied from the file input, not the input
        // itself.
        return tooltipTextBox.getText();
    }

    public void setEnabled(boolean enabled)
    {
        tooltipTextBox.setEnabled(enabled);
        buttonChoose.setEnabled(enabled);
        fileUpload.setEnabled(enabled);
    }

    // ------------------------------------------------------------------------------------------------------------------
    // Events

    private class DecoratedFileUpload extends FileUpload
    {
        private FormPanel formPanel = null;

        public DecoratedFileUpload(FormPanel formPanel)
        {
            setStyleName("fileUploadDecorated");
            // Routes this element's browser events to this widget, so onBrowserEvent below
            // receives them.
            DOM.setEventListener(getElement(), this);
            sinkEvents(Event.ONCHANGE);

            this.formPanel = formPanel;
        }

        @Override
        protected void onLoad()
        {
            super.onLoad();

            // Sinks change again on attach, after the constructor has already done so once.
            sinkEvents(Event.ONCHANGE);
        }

        public void onBrowserEvent(Event event)
        {
            // Handlers added to getFileUpload() are told as well.
            super.onBrowserEvent(event);
            // Inside this class, getFilename resolves to the inherited FileUpload method, so it
            // reads the input's value and not the outer text box.
            tooltipTextBox.setText(getFilename());
            tooltipTextBox.setTooltipText(getFilename());

            // Submits on every event this method receives, not just the first one.
            if (formPanel != null)
            {
                formPanel.submit();
            }
        }
    }

    // ------------------------------------------------------------------------------------------------------------------
    // LanguageChangeListener Methodes

    public void setButtonText(String text)
    {
        if (buttonChoose != null)
        {
            buttonChoose.setText(text);
        }
    }

    @Override
    public void onLanguageInitialRecieve(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties language)
    {
        if (buttonChoose != null)
        {
            buttonChoose.setText(language.getString("filechooser.select.file"));
        }
    }

    @Override
    public void onLanguageChange(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties language)
    {
        if (buttonChoose != null)
        {
            buttonChoose.setText(language.getString("filechooser.select.file"));
        }
    }
}
