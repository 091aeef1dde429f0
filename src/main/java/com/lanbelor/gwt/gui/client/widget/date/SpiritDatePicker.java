/*
 * Builds a date input from three drop-down lists for day, month and year, laid out with their
 * labels in a one-row, six-cell grid nested inside this one-cell grid. Every list starts with a
 * blank entry, so index 0 means no choice. Each change in a list runs validate, which restyles the
 * labels to flag a partly filled date and, when isValidDate accepts the selection, passes getDate
 * to every registered listener. Dates go in and out either as compact digit strings of year, month
 * and day, such as 20000305, or as Date objects. The language callbacks replace the label texts.
 */
package com.lanbelor.gwt.gui.client.widget.date;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.Label;
import com.lanbelor.gwt.gui.client.widget.listbox.SpiritListBox;
import com.lanbelor.gwt.gui.client.widget.listbox.SpiritListBoxItem;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.client.listener.LanguageChangeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpiritDatePicker extends Grid implements LanguageChangeListener {

    private Label labelDay = null;
    private Label labelMonth = null;
    private Label labelYear = null;

    private SpiritListBox listBoxDay = null;
    private SpiritListBox listBoxMonth = null;
    private SpiritListBox listBoxYear = null;

    /**
     * Records the last value given to setEnabled and is returned by isEnabled.
     */
    private boolean isEnabled = true;

    /**
     * When true, a year alone or a year with a month counts as a valid date, and validate leaves
     * day and month unflagged once a year is chosen.
     */
    private boolean isOnlyYearValid = false;

    /**
     * Notified in insertion order from validate; adding the same listener twice makes it notified
     * twice.
     */
    protected List<SpiritDatePickerListener> listeners = new ArrayList<SpiritDatePickerListener>();

    public SpiritDatePicker() {
        this(true, false, false);
    }

    /**
     * When ascending is true the year list runs low to high. When future is true it offers the
     * current year through fifty years ahead, otherwise 1900 through the current year.
     */
    @SuppressWarnings("deprecation")
    public SpiritDatePicker(boolean ascending, boolean future, boolean isOnlyYearValid) {
        super(1, 1);
        this.setCellPadding(0);
        this.setCellSpacing(0);

        this.isOnlyYearValid = isOnlyYearValid;

        Grid date = new Grid(1, 6);

        // DAY
        List<SpiritListBoxItem> items = new ArrayList<SpiritListBoxItem>();
        // Labels are zero-padded ("05") while values are not ("5"). setDay matches on the value,
        // and getDateString joins the labels so each part keeps two digits.
        items.add(new SpiritListBoxItem("", "", null));
        for (int i = 1; i < 32; i++) {
            if (i < 10) {
                items.add(new SpiritListBoxItem("0" + i, i + "", null));
            } else {
                items.add(new SpiritListBoxItem(i + "", i + "", null));
            }
        }
        listBoxDay = new SpiritListBox("day", false, items);
        listBoxDay.setStyleName("spirit-ComboBox");
        listBoxDay.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                validate();
            }
        });
        labelDay = new Label();
        labelDay.setText("Day");
        labelDay.setStyleName("label_date_valid");

        items = new ArrayList<SpiritListBoxItem>();
        items.add(new SpiritListBoxItem("", "", null));

        // MONTH
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                items.add(new SpiritListBoxItem("0" + i, i + "", null));
            } else {
                items.add(new SpiritListBoxItem(i + "", i + "", null));
            }
        }
        listBoxMonth = new SpiritListBox("month", false, items);
        listBoxMonth.setStyleName("spirit-ComboBox");
        listBoxMonth.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                validate();
            }
        });
        labelMonth = new Label();
        labelMonth.setText("Month");
        labelMonth.setStyleName("label_date_valid");

        items = new ArrayList<SpiritListBoxItem>();
        items.add(new SpiritListBoxItem("", "", null));
        Date now = new Date(System.currentTimeMillis());
        // Date.getYear counts from 1900, so adding 1900 gives the calendar year. The range is
        // fixed at construction and does not move later.
        int this_year = now.getYear() + 1900;
        if (future) {
            if (ascending) {
                for (int i = this_year; i <= (this_year + 50); i++) {
                    items.add(new SpiritListBoxItem(i + "", i + "", null));
                }
            } else {
                for (int i = (this_year + 50); i >= this_year; i--) {
                    items.add(new SpiritListBoxItem(i + "", i + "", null));
                }
            }
        } else {
            if (ascending) {
                for (int i = 1900; i <= this_year; i++) {
                    items.add(new SpiritListBoxItem(i + "", i + "", null));
                }
            } else {
                for (int i = this_year; i >= 1900; i--) {
                    items.add(new SpiritListBoxItem(i + "", i + "", null));
                }
            }
        }
        listBoxYear = new SpiritListBox("year", false, items);
        listBoxYear.setStyleName("spirit-ComboBox");
        listBoxYear.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                validate();
            }
        });
        labelYear = new Label();
        labelYear.setText("Year");
        labelYear.setStyleName("label_date_valid");

        date.setWidget(0, 0, listBoxDay);
        date.setWidget(0, 1, labelDay);
        date.setWidget(0, 2, listBoxMonth);
        date.setWidget(0, 3, labelMonth);
        date.setWidget(0, 4, listBoxYear);
        date.setWidget(0, 5, labelYear);

        date.getCellFormatter().setWidth(0, 0, "40");
        date.getCellFormatter().setWidth(0, 1, "50");
        date.getCellFormatter().setWidth(0, 2, "40");
        date.getCellFormatter().setWidth(0, 3, "50");
        date.getCellFormatter().setWidth(0, 4, "40");
        date.getCellFormatter().setWidth(0, 5, "50");

        this.setWidget(0, 0, date);
    }

    public void addDatePickerListener(SpiritDatePickerListener listener) {
        listeners.add(listener);
    }

    public void removeDatePickerListener(SpiritDatePickerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Labels are flagged only for a partly filled selection; all empty and all set both restore
     * valid styling. With isOnlyYearValid and a year chosen, day and month are reset to valid,
     * except that a day without a month flags the month. For example, day 5, no month and year
     * 2000 marks only Month invalid in either mode.
     */
    private void validate() {
        String day = listBoxDay.getSelectedValue();
        String month = listBoxMonth.getSelectedValue();
        String year = listBoxYear.getSelectedValue();

        if ((day == null) && (month == null) && (year == null)) {
            labelDay.setStyleName("label_date_valid");
            labelMonth.setStyleName("label_date_valid");
            labelYear.setStyleName("label_date_valid");
        } else if ((day != null) && (month != null) && (year != null)) {
            labelDay.setStyleName("label_date_valid");
            labelMonth.setStyleName("label_date_valid");
            labelYear.setStyleName("label_date_valid");
        } else {
            if (day == null)
                labelDay.setStyleName("label_date_invalid");
            else
                labelDay.setStyleName("label_date_valid");

            if (month == null)
                labelMonth.setStyleName("label_date_invalid");
            else
                labelMonth.setStyleName("label_date_valid");

            if (year == null) {
                labelYear.setStyleName("label_date_invalid");
            } else {
                labelYear.setStyleName("label_date_valid");

                if (isOnlyYearValid) {
                    labelMonth.setStyleName("label_date_valid");
                    labelDay.setStyleName("label_date_valid");

                    if ((day != null) && (month == null))
                        labelMonth.setStyleName("label_date_invalid");
                }
            }
        }

        // No notification is sent when a change leaves the selection invalid.
        if (isValidDate())
            for (SpiritDatePickerListener listener : listeners)
                listener.onValidDate(getDate());
    }

    /**
     * Only the three lists are switched; the labels keep their style.
     */
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
        listBoxDay.setEnabled(isEnabled);
        listBoxMonth.setEnabled(isEnabled);
        listBoxYear.setEnabled(isEnabled);
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Joins the padded labels and stops at the first empty part. Year 2000, month 3 and no day
     * give "200003". A day without a month is dropped, and with no year the result is null.
     */
    public String getDateString() {
        String year = listBoxYear.getSelectedLabel();
        String month = listBoxMonth.getSelectedLabel();
        String day = listBoxDay.getSelectedLabel();

        String dateString = null;

        if (isValidValue(year)) {
            dateString = year;
            if (isValidValue(month)) {
                dateString += month;
                if (isValidValue(day)) {
                    dateString += day;
                }
            }
        }

        return dateString;
    }

    /**
     * Returns null unless isValidDate accepts the selection. The string from getDateString is
     * parsed with the pattern that matches its length, so 6 characters use yyyyMM.
     */
    public Date getDate() {
        if (!isValidDate())
            return null;

        String date = getDateString();
        DateTimeFormat dateFormater = DateTimeFormat.getFormat(getDateTimeParseFormat(date));

        return dateFormater.parse(date);
    }

    /**
     * Accepts the compact digit strings that getDateString produces. Longer strings with hour,
     * minute and second parse too, but only year, month and day reach the lists.
     */
    public void setDate(String date) {
        if (date == null || date.length() == 0)
            return;

        DateTimeFormat dateFormater = DateTimeFormat.getFormat(getDateTimeParseFormat(date));

        setDate(dateFormater.parse(date));
    }

    /**
     * Takes the fields in order, two digits each after the four-digit year. Any other length,
     * whether odd or over 14, falls back to the full pattern.
     */
    protected static String getDateTimeParseFormat(String date_time) {
        switch (date_time.length()) {
            case 4:
                return "yyyy";

            case 6:
                return "yyyyMM";

            case 8:
                return "yyyyMMdd";

            case 10:
                return "yyyyMMddHH";

            case 12:
                return "yyyyMMddHHmm";

            case 14:
                return "yyyyMMddHHmmss";
        }
        return "yyyyMMddHHmmss";
    }

    /**
     * Date.getMonth is zero-based and getYear counts from 1900, hence the +1 and +1900. The
     * numbers become unpadded strings that match the list values.
     */
    @SuppressWarnings("deprecation")
    public void setDate(Date date) {
        if (date == null)
            return;

        setYear(date.getYear() + 1900);
        setMonth(date.getMonth() + 1);
        setDay(date.getDate());
    }

    /**
     * Only years inside the range built by the constructor have a matching entry.
     */
    public void setYear(int year) {
        listBoxYear.setSelectedValue(year + "");
    }

    public void setMonth(int month) {
        listBoxMonth.setSelectedValue(month + "");
    }

    public void setDay(int day) {
        listBoxDay.setSelectedValue(day + "");
    }

    /**
     * Index 0 is the blank entry of each list. The labels are restored directly here, and this
     * method notifies no listener.
     */
    public void resetDate() {
        listBoxDay.setSelectedIndex(0);
        listBoxMonth.setSelectedIndex(0);
        listBoxYear.setSelectedIndex(0);

        labelDay.setStyleName("label_date_valid");
        labelMonth.setStyleName("label_date_valid");
        labelYear.setStyleName("label_date_valid");
    }

    /**
     * Returns true as soon as any one list has a non-empty value, even when the parts do not form
     * a valid date.
     */
    public boolean isDateSelected() {
        String year = listBoxYear.getSelectedValue();
        String month = listBoxMonth.getSelectedValue();
        String day = listBoxDay.getSelectedValue();

        return isValidValue(year) || isValidValue(month) || isValidValue(day);
    }

    /**
     * The month-length check runs before either mode rule, so day 31, month 4 and year 2000 fail
     * in both modes: day 0 of month index 4 is 30.
     */
    @SuppressWarnings("deprecation")
    public boolean isValidDate() {
        String year = listBoxYear.getSelectedValue();
        String month = listBoxMonth.getSelectedValue();
        String day = listBoxDay.getSelectedValue();

        // A day the month does not have, e.g. 31 in February, is no date (day 0 of the next month
        // is the month's last day).
        if (isValidValue(year) && isValidValue(month) && isValidValue(day)
                && Integer.parseInt(day) > new Date(Integer.parseInt(year) - 1900, Integer.parseInt(month), 0).getDate())
            return false;

        // In this mode a chosen year suffices on its own, with a month, or with month and day, but
        // a day without a month fails. Without a year every combination fails.
        if (isOnlyYearValid) {
            if (isValidValue(year)) {
                if (isValidValue(day) && !isValidValue(month)) {
                    return false;
                }
                return true;
            }
            if (!isValidValue(month) && !isValidValue(day)) {
                return false;
            }
            return false;
        }

        // The default mode requires all three parts.
        return isValidValue(year) && isValidValue(month) && isValidValue(day);
    }

    /**
     * True when the selection is valid but has no day, which can only happen with isOnlyYearValid,
     * as year alone or year with month. In the default mode this is always false.
     */
    public boolean isMinimumDate() {
        String day = listBoxDay.getSelectedValue();
        return isValidDate() && !isValidValue(day);
    }

    /**
     * Null and the empty string both count as no choice.
     */
    protected boolean isValidValue(String value) {
        if (value == null || value.length() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onLanguageChange(String selected_language_code, HasDirection.Direction direction, LanguageProperties main_language_properties) {
        changeLanguage(main_language_properties);
    }

    @Override
    public void onLanguageInitialRecieve(String selected_language_code, HasDirection.Direction direction, LanguageProperties main_language_properties) {
        changeLanguage(main_language_properties);
    }

    /**
     * Both the initial and later language callbacks end here, replacing the English captions set
     * in the constructor.
     */
    private void changeLanguage(LanguageProperties language) {
        labelDay.setText(language.getString("date.picker.day"));
        labelMonth.setText(language.getString("date.picker.month"));
        labelYear.setText(language.getString("date.picker.year"));
    }

}
