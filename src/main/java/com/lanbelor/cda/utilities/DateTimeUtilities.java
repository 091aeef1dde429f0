package com.lanbelor.cda.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * HL7 time stamps (yyyyMMddHHmmss with an optional zone, e.g. 20250101120000+0000) to and from
 * dates; written in UTC.
 */
public class DateTimeUtilities
{
	public static String getDate(Date date, String pattern)
	{
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}

	/**
	 * Parses an HL7 time stamp of 8 (date), 12, 14 digits or 14 digits and a zone (UTC when none).
	 */
	public static Date getDate(String hl7ts) throws ParseException
	{
		String pattern;
		if (hl7ts.length() > 14)
			pattern = "yyyyMMddHHmmssZ";
		else if (hl7ts.length() == 14)
			pattern = "yyyyMMddHHmmss";
		else if (hl7ts.length() == 12)
			pattern = "yyyyMMddHHmm";
		else
			pattern = "yyyyMMdd";
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		format.setLenient(false);
		return format.parse(hl7ts);
	}
}
