package com.lanbelor.gwt.gui.client.widget.date;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.Label;
import com.lanbelor.gwt.gui.client.widget.listbox.SpiritListBox;
import com.lanbelor.gwt.gui.client.widget.listbox.SpiritListBoxItem;
import com.lanbelor.gwt.gui.client.widget.tooltip.SpiritTooltipLabel;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.client.listener.LanguageChangeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Date picker that adds hour, minute and second list boxes beside the calendar. In compact mode a
 * single icon switches between calendar and time selector. An optional "now" icon fills in the
 * current date and time.
 */
public class SpiritDateTimePicker extends SpiritDatePicker implements LanguageChangeListener
{
    /**
     * The hour label.
     */
    private Label labelHour = null;

    /**
     * The minute label.
     */
    private Label labelMinute = null;

    /**
     * The second label.
     */
    private Label labelSecond = null;

    /**
     * The hour list select box.
     */
    private SpiritListBox listBoxHour = null;

    /**
     * The minute list box.
     */
    private SpiritListBox listBoxMinute = null;

    /**
     * The second list box.
     */
    private SpiritListBox listBoxSecond = null;

    /**
     * Flag for compact mode, where icons switch between the calendar and the time selector.
     */
    private boolean compact = false;

    /**
     * Icon calendar label link.
     */
    private SpiritTooltipLabel iconCalendar = null;

    /**
     * Icon clock label link.
     */
    private SpiritTooltipLabel iconClock = null;

    /**
     * Icon now label. Selects current system date. Only if the now button is enabled.
     */
    private SpiritTooltipLabel iconNow = null;

    /**
     * The constructor.
     */
    public SpiritDateTimePicker()
    {
        // Delegate to the full constructor.
        this(true, false, false, false, false);
    }

    /**
     * The constructor.
     *
     * @param compact the compact flag.
     */
    public SpiritDateTimePicker(boolean compact)
    {
        // Delegate to the full constructor.
        this(true, compact, false, false, false);
    }

    /**
     * The constructor.
     *
     * @param ascending the ascending flag.
     * @param compact the compact flag.
     * @param future the future flag.
     * @param isOnlyYearValid flag to set that only year is vaild date.
     * @param isNowEnabled enable the now button.
     */
    public SpiritDateTimePicker(boolean ascending, boolean compact, boolean future, boolean isOnlyYearValid, boolean isNowEnabled)
    {
        // Call to super constructor.
        super(ascending, future, isOnlyYearValid);

        // Initialize flags.
        this.compact = compact;

        // Create the time selector.
        Grid timeSelector = new Grid(1, 6);

        // Resize the datepicker to accomodate the time selector.
        if(isNowEnabled)
        {
            // Column 3 is reserved for the now icon, so it must exist before setWidget(0, 3, ...)
            // further down.
            this.resize(1, 4);
        }
        else
        {
            // Columns 0 to 2 are needed in both layouts: compact uses icon, calendar and time
            // selector, the other uses calendar, padding and time selector.
            this.resize(1, 3);
        }

        // Create all the list box items for the hour.
        List<SpiritListBoxItem> items = new ArrayList<SpiritListBoxItem>();
        // The blank first entry is index 0, which resetDate selects to clear the hour. The same
        // holds for the minute and second boxes.
        items.add(new SpiritListBoxItem("", "", null));

        for(int i = 0; i < 24; i++)
        {
            // Labels are zero padded but values are not; for example, hour 7 gets label "07" and
            // value "7". setDate(Date) selects by value, while setDateString and getDateString use
            // the two-character label.
            if(i < 10)
            {
                items.add(new SpiritListBoxItem("0" + i, i + "", null));
            }
            else
            {
                items.add(new SpiritListBoxItem(i + "", i + "", null));
            }
        }

        // Create the hour list box.
        this.listBoxHour = new SpiritListBox("hour", false, items);
        this.listBoxHour.setStyleName("spirit-ComboBox");
        this.listBoxHour.addChangeHandler(new ChangeHandler()
        {

            @Override
            public void onChange(ChangeEvent event)
            {
                // Label styles are refreshed on every change. Listeners are told only once both
                // the date and the full time are valid.
                validate();
                if(isValidDate() && isValidTime())
                {
                    for(SpiritDatePickerListener listener : SpiritDateTimePicker.this.listeners)
                    {
                        listener.onValidDate(getDate());
                    }
                }
            }
        });

        // Create the hour label.
        this.labelHour = new Label();
        // Placeholder text; changeLanguage replaces it when language properties arrive.
        this.labelHour.setText("Hour");
        this.labelHour.setStyleName("label_date_valid");

        // Create all the list box items for the minute.
        items = new ArrayList<SpiritListBoxItem>();
        items.add(new SpiritListBoxItem("", "", null));

        for(int i = 0; i < 60; i++)
        {
            if(i < 10)
            {
                items.add(new SpiritListBoxItem("0" + i, i + "", null));
            }
            else
            {
                items.add(new SpiritListBoxItem(i + "", i + "", null));
            }
        }

        // Create the minute list box.
        this.listBoxMinute = new SpiritListBox("minutes", false, items);
        this.listBoxMinute.setStyleName("spirit-ComboBox");
        this.listBoxMinute.addChangeHandler(new ChangeHandler()
        {

            @Override
            public void onChange(ChangeEvent event)
            {
                validate();
                if(isValidDate() && isValidTime())
                {
                    for(SpiritDatePickerListener listener : SpiritDateTimePicker.this.listeners)
                    {
                        listener.onValidDate(getDate());
                    }
                }
            }
        });

        // Create the minute label.
        this.labelMinute = new Label();
        this.labelMinute.setText("Minute");
        this.labelMinute.setStyleName("label_date_valid");

        // Create all the list box items for the second.
        items = new ArrayList<SpiritListBoxItem>();
        items.add(new SpiritListBoxItem("", "", null));

        for(int i = 0; i < 60; i++)
        {
            if(i < 10)
            {
                items.add(new SpiritListBoxItem("0" + i, i + "", null));
            }
            else
            {
                items.add(new SpiritListBoxItem(i + "", i + "", null));
            }
        }

        // Create the second list box.
        this.listBoxSecond = new SpiritListBox("seconds", false, items);
        this.listBoxSecond.setStyleName("spirit-ComboBox");
        this.listBoxSecond.addChangeHandler(new ChangeHandler()
        {

            @Override
            public void onChange(ChangeEvent event)
            {
                validate();
                if(isValidDate() && isValidTime())
                {
                    for(SpiritDatePickerListener listener : SpiritDateTimePicker.this.listeners)
                    {
                        listener.onValidDate(getDate());
                    }
                }
            }
        });

        // Create the second label.
        this.labelSecond = new Label();
        this.labelSecond.setText("Seconds");
        this.labelSecond.setStyleName("label_date_valid");

        timeSelector.setWidget(0, 0, this.listBoxHour);
        timeSelector.setWidget(0, 1, this.labelHour);
        timeSelector.setWidget(0, 2, this.listBoxMinute);
        timeSelector.setWidget(0, 3, this.labelMinute);
        timeSelector.setWidget(0, 4, this.listBoxSecond);
        timeSelector.setWidget(0, 5, this.labelSecond);

        timeSelector.getCellFormatter().setWidth(0, 0, "40");
        timeSelector.getCellFormatter().setWidth(0, 1, "50");
        timeSelector.getCellFormatter().setWidth(0, 2, "40");
        timeSelector.getCellFormatter().setWidth(0, 3, "50");
        timeSelector.getCellFormatter().setWidth(0, 4, "40");
        timeSelector.getCellFormatter().setWidth(0, 5, "50");

        // Add the time selector to the datepicker.
        if(compact)
        {
            // Create the clock label.
            this.iconClock = new SpiritTooltipLabel();
            this.iconClock.setStyleName("datePickerClock");

            // Create the calendar label.
            this.iconCalendar = new SpiritTooltipLabel();
            this.iconCalendar.setStyleName("datePickerCalendar");

            this.iconClock.addClickHandler(new ClickHandler()
            {

                @Override
                public void onClick(ClickEvent event)
                {
                    setClockMode();
                }
            });

            this.iconCalendar.addClickHandler(new ClickHandler()
            {

                @Override
                public void onClick(ClickEvent event)
                {
                    setCalendarMode();
                }
            });

            // Moves whatever the superclass placed in cell 0,0 to column 1, freeing column 0 for
            // the mode icon. setCalendarMode and setClockMode rely on column 1 being the calendar
            // and column 2 the time selector.
            this.setWidget(0, 1, this.getWidget(0, 0));
            this.setWidget(0, 2, timeSelector);
            this.setWidget(0, 0, this.iconClock);

            // Compact mode starts in calendar mode, with the clock icon showing.
            timeSelector.setVisible(false);
        }
        else
        {
            // Add the padding column to the grid
            this.getCellFormatter().setWidth(0, 1, "30");

            // Without compact mode the time selector stays visible next to the calendar, with
            // column 1 as a fixed-width gap.
            this.setWidget(0, 2, timeSelector);
        }

        if(isNowEnabled)
        {
            // Create the now label.
            this.iconNow = new SpiritTooltipLabel();
            this.iconNow.setStyleName("datePickerNow");

            this.iconNow.addClickHandler(new ClickHandler()
            {

                @Override
                public void onClick(ClickEvent event)
                {
                    // Clicks are ignored while the picker is disabled. setDate(Date) also fills
                    // the hour, minute and second boxes.
                    if(SpiritDateTimePicker.this.isEnabled())
                    {
                        setDate(new java.util.Date());
                    }
                }
            });

            // Relies on the grid having been resized to four columns above.
            this.setWidget(0, 3, iconNow);
        }
    }

    /**
     * Validates the time selection. This changes what the hour, minute and second labels look like.
     */
    private void validate()
    {
        // Get selected values.
        String hour = this.listBoxHour.getSelectedLabel();
        // Each of the three boxes is read the same way; a null label means that field has no
        // selection.
        String minute = this.listBoxMinute.getSelectedLabel();
        String second = this.listBoxSecond.getSelectedLabel();

        // If hour, minute and second have not been entered, set default color else validate.
        if(hour == null && minute == null && second == null)
        {
            // Nothing chosen counts as valid, so no label is highlighted.
            this.labelHour.setStyleName("label_date_valid");
            this.labelMinute.setStyleName("label_date_valid");
            this.labelSecond.setStyleName("label_date_valid");
        }
        else if(!(hour == null) && !(minute == null) && !(second == null))
        {
            // All three chosen: every label shows as valid.
            this.labelHour.setStyleName("label_date_valid");
            this.labelMinute.setStyleName("label_date_valid");
            this.labelSecond.setStyleName("label_date_valid");
        }
        else
        {
            // Validate hour.
            if(hour == null)
            {
                // Only a partial time entry marks the missing fields as invalid.
                this.labelHour.setStyleName("label_date_invalid");
            }
            else
            {
                this.labelHour.setStyleName("label_date_valid");
            }

            // Validate minute.
            if(minute == null)
            {
                this.labelMinute.setStyleName("label_date_invalid");
            }
            else
            {
                this.labelMinute.setStyleName("label_date_valid");
            }

            // Validate second.
            if(second == null)
            {
                this.labelSecond.setStyleName("label_date_invalid");
            }
            else
            {
                this.labelSecond.setStyleName("label_date_valid");
            }
        }
    }

    /**
     * Sets the date picker into calendar mode.
     */
    public void setCalendarMode()
    {
        // Set the picker into calendar mode.
        if(compact)
        {
            // Does nothing outside compact mode, since the icons and the column layout exist only
            // there.
            this.setWidget(0, 0, this.iconClock);
            this.getWidget(0, 1).setVisible(true);
            this.getWidget(0, 2).setVisible(false);
        }
    }

    /**
     * Sets the date picker into clock mode.
     */
    public void setClockMode()
    {
        // Set the picker into clock mode.
        if(compact)
        {
            // Shows the calendar icon so the next click returns to calendar mode.
            this.setWidget(0, 0, this.iconCalendar);
            this.getWidget(0, 1).setVisible(false);
            this.getWidget(0, 2).setVisible(true);
        }
    }

    /**
     * Sets component enabled or disabled. Date time picker is disabled when enable param is false.
     *
     * @param isEnabled Enabled flag.
     */
    @Override
    public void setEnabled(boolean isEnabled)
    {
        // The superclass is disabled first; the three time boxes follow the same flag.
        super.setEnabled(isEnabled);

        // Enable/disable all the hour, minute and second fields.
        this.listBoxHour.setEnabled(isEnabled);
        this.listBoxMinute.setEnabled(isEnabled);
        this.listBoxSecond.setEnabled(isEnabled);
    }

    /**
     * Gets the populated date as a string.
     *
     * @return The populated date as a string.
     */
    @Override
    public String getDateString()
    {
        // If the date is not valid then return null, you cannot create a string with an invalid date.
        if(!isValidDate())
        {
            // A null result here also makes getDate return null.
            return null;
        }

        // Populate date and time with date, hour, minutes and seconds.
        String date = super.getDateString();
        String hour = this.listBoxHour.getSelectedLabel();
        String minute = this.listBoxMinute.getSelectedLabel();
        String second = this.listBoxSecond.getSelectedLabel();

        // Time parts are appended only in order. A minute without an hour, or a second without a
        // minute, is dropped, and each appended label adds two characters.
        if(hour != null)
        {
            date = date + hour;

            if(minute != null)
            {
                date = date + minute;

                if(second != null)
                {
                    date = date + second;
                }
            }
        }

        // Return the date.
        return date;
    }

    /**
     * Gets the entered date.
     *
     * @return The entered date.
     */
    @Override
    public Date getDate()
    {
        // Get date string.
        String date = getDateString();
        // An invalid date gives null rather than a parse attempt.
        if(date == null)
        {
            return null;
        }

        // Create the data format to parse.
        DateTimeFormat dateFormater = DateTimeFormat.getFormat(getDateTimeParseFormat(date));

        // Parse the date.
        Date d = dateFormater.parse(date);

        // Return the date.
        return d;
    }

    /**
     * Sets a new date.
     *
     * @param date The entered date a string which setDate parses.
     */
    @Override
    public void setDate(String date)
    {
        // Set the date for the calendar population.
        super.setDate(date);

        // Validate date/time string.
        if(date == null || date.length() == 0)
        {
            // The calendar has already been given the null or empty string; the time boxes are
            // left as they are.
            return;
        }

        // Create the data format to parse.
        DateTimeFormat dateFormater = DateTimeFormat.getFormat(getDateTimeParseFormat(date));

        // Parse the date.
        setDate(dateFormater.parse(date));
    }

    /**
     * Sets a new date. The correct days in the calendar will be selected.
     *
     * @param date The entered date.
     */
    @Override
    public void setDate(Date date)
    {
        // Set the calendar based on the date.
        super.setDate(date);

        // If date is null then return.
        if(date == null)
        {
            // A null date leaves the time boxes unchanged rather than clearing them.
            return;
        }

        // Select date/time from the list boxes.
        this.listBoxHour.setSelectedValue(date.getHours() + "");
        this.listBoxMinute.setSelectedValue(date.getMinutes() + "");
        this.listBoxSecond.setSelectedValue(date.getSeconds() + "");
    }

    /**
     * Sets a date from a string. Used to set initial values from a database datetime column or from a data
     * entry mask datetime column.
     *
     * @param birthdate The date string in a specific format.
     */
    public void setDateString(String birthdate)
    {
        // Check the string is valid.
        if(birthdate == null)
        {
            return;
        }

        // The length picks the format: 4 = yyyy, 6 = yyyyMM, 8 = yyyyMMdd, 10, 12 and 14 add HH,
        // mm and ss. Time parts are selected by label, so they must be two-digit, zero-padded
        // strings such as "05". A non-numeric date part makes new Integer throw
        // NumberFormatException.
        switch(birthdate.length())
        {
            case 4:
                setYear(new Integer(birthdate));
                break;
            case 6:
                setYear(new Integer(birthdate.substring(0, 4)));
                setMonth(new Integer(birthdate.substring(4, 6)));
                break;
            case 8:
                setYear(new Integer(birthdate.substring(0, 4)));
                setMonth(new Integer(birthdate.substring(4, 6)));
                setDay(new Integer(birthdate.substring(6, 8)));
                break;
            case 10:
                setYear(new Integer(birthdate.substring(0, 4)));
                setMonth(new Integer(birthdate.substring(4, 6)));
                setDay(new Integer(birthdate.substring(6, 8)));
                this.listBoxHour.setSelectedLabel(birthdate.substring(8, 10));
                break;
            case 12:
                setYear(new Integer(birthdate.substring(0, 4)));
                setMonth(new Integer(birthdate.substring(4, 6)));
                setDay(new Integer(birthdate.substring(6, 8)));
                this.listBoxHour.setSelectedLabel(birthdate.substring(8, 10));
                this.listBoxMinute.setSelectedLabel(birthdate.substring(10, 12));
                break;
            case 14:
                setYear(new Integer(birthdate.substring(0, 4)));
                setMonth(new Integer(birthdate.substring(4, 6)));
                setDay(new Integer(birthdate.substring(6, 8)));
                this.listBoxHour.setSelectedLabel(birthdate.substring(8, 10));
                this.listBoxMinute.setSelectedLabel(birthdate.substring(10, 12));
                this.listBoxSecond.setSelectedLabel(birthdate.substring(12, 14));
                break;
            // Any other length is read as the 14-character form. Characters past 14 are ignored,
            // and a shorter string, including an empty one, makes substring throw
            // StringIndexOutOfBoundsException.
            default:
                setYear(new Integer(birthdate.substring(0, 4)));
                setMonth(new Integer(birthdate.substring(4, 6)));
                setDay(new Integer(birthdate.substring(6, 8)));
                this.listBoxHour.setSelectedLabel(birthdate.substring(8, 10));
                this.listBoxMinute.setSelectedLabel(birthdate.substring(10, 12));
                this.listBoxSecond.setSelectedLabel(birthdate.substring(12, 14));
        }
    }

    /**
     * Resets all the selections.
     */
    @Override
    public void resetDate()
    {
        // Reset the year, month selecting values.
        super.resetDate();

        // Reset all the list boxes.
        this.listBoxHour.setSelectedIndex(0);
        this.listBoxMinute.setSelectedIndex(0);
        this.listBoxSecond.setSelectedIndex(0);

        // Reset all the labels display.
        this.labelHour.setStyleName("label_date_valid");
        this.labelMinute.setStyleName("label_date_valid");
        this.labelSecond.setStyleName("label_date_valid");
    }

    /**
     * Is a valid time entered.
     *
     * @return True if it is a valid time.
     */
    public boolean isValidTime()
    {
        // Get the hour, minute, second.
        String hour = this.listBoxHour.getSelectedLabel();
        String minute = this.listBoxMinute.getSelectedLabel();
        String second = this.listBoxSecond.getSelectedLabel();

        // If no hour, minute and second have been selected, the time is considered valid.
        if(hour == null && minute == null && second == null)
        {
            // An empty time is allowed, so a date alone is valid. Any partial entry has to pass
            // isValidValue for all three fields.
            return true;
        }

        // Validate the time.
        return isValidValue(hour) && isValidValue(minute) && isValidValue(second);
    }

    /**
     * Language has been changed on one of the Spirit widgets.
     *
     * @param selected_language_code   The selected language code.
     * @param direction                The direction of the language left to right or right to left.
     * @param main_language_properties The language properties for this widget.
     */
    @Override
    public void onLanguageChange(String selected_language_code, HasDirection.Direction direction, LanguageProperties main_language_properties)
    {
        // Change Language for all super components.
        super.onLanguageChange(selected_language_code, direction, main_language_properties);

        // Change language for this component.
        changeLanguage(main_language_properties);
    }

    /**
     * First time a widget has recieved the language properties.
     *
     * @param selected_language_code   The selected language code.
     * @param direction                The direction of the language left to right or right to left.
     * @param main_language_properties The language properties for this widget.
     */
    @Override
    public void onLanguageInitialRecieve(String selected_language_code, HasDirection.Direction direction, LanguageProperties main_language_properties)
    {
        // Change Language for all super components.
        super.onLanguageInitialRecieve(selected_language_code, direction, main_language_properties);

        // Change language for this component.
        changeLanguage(main_language_properties);
    }

    /**
     * Changes the language in the date time picker.
     *
     * @param language The language properties.
     */
    private void changeLanguage(LanguageProperties language)
    {
        // Internationalize the labels for hour, minute, and second.
        this.labelHour.setText(language.getString("date.picker.hour"));
        // Labels are always present; only the icons below may be missing.
        this.labelMinute.setText(language.getString("date.picker.minute"));
        this.labelSecond.setText(language.getString("date.picker.second"));

        // Internationalize tooltips for icons; the clock and calendar icons only exist in compact mode.
        if(this.iconClock != null)
        {
            this.iconClock.setTooltipText(language.getString("date.picker.switch.to.time"));
        }

        if(this.iconCalendar != null)
        {
            this.iconCalendar.setTooltipText(language.getString("date.picker.switch.to.date"));
        }

        // The now icon exists only when the picker was built with the now button enabled.
        if(this.iconNow != null)
        {
            this.iconNow.setTooltipText(language.getString("date.picker.select.now"));
        }
    }
}
