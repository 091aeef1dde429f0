/*
 * Formats and parses dates through one shared static DateTimeFormat held in dateFormater. The
 * string overload of formatDate parses with that same format and then formats the result, while
 * the two-argument parseDate builds a format from the given pattern instead. Any exception inside
 * either formatDate overload is printed and turned into a null result.
 */
package com.lanbelor.gwt.gui.client.widget.date;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

@SuppressWarnings("deprecation")
public class DateFormater {

    protected static DateTimeFormat dateFormater = null;
    
    public static DateTimeFormat getDateFormater() {
        return dateFormater;
    }

    public static String formatDate(Date date) {
        if (date != null) {
            try {
                return dateFormater.format(date);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }
    
    public static String formatDate(String date) {
        if (date != null) {
            try {
                return formatDate(parseDate(date));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public static Date parseDate(String date) {
        // A null or empty string yields null without touching the formatter.
        if (date != null && date.length() != 0) {
            return dateFormater.parse(date);
        }
        return null;
    }
    
    public static Date parseDate(String date, String pattern) {
        if (date != null && date.length() != 0) {
            DateTimeFormat dateFormater = DateTimeFormat.getFormat(pattern);
            return dateFormater.parse(date);
        }
        return null;
    }

}
