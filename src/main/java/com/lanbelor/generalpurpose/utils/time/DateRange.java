package com.lanbelor.generalpurpose.utils.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A time range from - to (both inclusive). Unit WHOLE_DAYS widens it to whole days: from at the
 * start of its day, to at the last millisecond of its day.
 */
public class DateRange
{
	/** the unit that widens the range to whole days */
	public static final int WHOLE_DAYS = 1;

	private static final String PATTERN_TOSTRING = "dd.MM.yyyy HH:mm:ss";

	private Calendar from = null;
	private Calendar to = null;

	/**
	 * The last days days up to now.
	 */
	public DateRange(int days)
	{
		to = Calendar.getInstance();
		from = (Calendar) to.clone();
		from.add(Calendar.DAY_OF_MONTH, -days);
	}

	public DateRange(Date from, Date to, int unit)
	{
		this(toCal(from), toCal(to), unit);
	}

	public DateRange(Calendar from, Calendar to, int unit)
	{
		this.from = (Calendar) from.clone();
		this.to = (Calendar) to.clone();
		if (unit == WHOLE_DAYS)
		{
			_setTime(this.from, 0, 0, 0, 0);
			_setTime(this.to, 23, 59, 59, 999);
		}
	}

	/**
	 * @param month 1 (January) to 12
	 * @return that day at 00:00:00.000
	 */
	public static Calendar createCalWithDate(int year, int month, int day)
	{
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		return c;
	}

	public static String toString(Calendar c, String pattern)
	{
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(c.getTimeZone());
		return f.format(c.getTime());
	}

	public Calendar getFrom()
	{
		return from;
	}

	public Calendar getTo()
	{
		return to;
	}

	public String toString()
	{
		return toString(from, PATTERN_TOSTRING) + " - " + toString(to, PATTERN_TOSTRING);
	}

	private static Calendar toCal(Date d)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c;
	}

	private static void _setTime(Calendar c, int h, int m, int s, int ms)
	{
		c.set(Calendar.HOUR_OF_DAY, h);
		c.set(Calendar.MINUTE, m);
		c.set(Calendar.SECOND, s);
		c.set(Calendar.MILLISECOND, ms);
	}
}
