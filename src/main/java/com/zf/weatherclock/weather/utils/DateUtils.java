/*
 * Formats the current time, or a shifted day, as strings through shared static SimpleDateFormat
 * patterns. offsetDate parses and formats with the same yyyyMMdd pattern, so its input and output
 * match what getCompactDate returns. isAfternoon reads the hour back out of a formatted string.
 */
package com.zf.weatherclock.weather.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

	public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat(
			"yyyy年MM月dd日");
	public static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat(
			"yyyyMMdd HH:mm:ss");
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat(
			"MM/dd HH:mm");
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	public static SimpleDateFormat slashDateFormat = new SimpleDateFormat(
			"yyyy/MM/dd");
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat(
			"yyyyMMdd");

	public DateUtils() {
		
	}

	public static String getChineseDate() {
		Date date = new Date();
		return chineseDateFormat.format(date);
	}
	//返回给定日期偏移若干天后的日期（yyyyMMdd）
	public static String offsetDate(String sourceDate,int offset){
		Calendar ca = Calendar.getInstance();
		Date date = new Date();
		try {
			// If sourceDate does not parse, the stack trace is printed and date keeps the current
			// time, so the offset is applied to today instead.
			date = compactDateFormat.parse(sourceDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		ca.setTime(date);
		// Calendar.add carries across month and year ends, so an offset of 1 from the last day of
		// a month gives the first day of the next month.
		ca.add(Calendar.DATE, offset);
		return compactDateFormat.format(ca.getTime());
	}
	public static String getShortDateTime() {
		Date date = new Date();
		return shortDateTimeFormat.format(date);
	}

	public static String getTime() {
		Date date = new Date();
		return timeFormat.format(date);
	}

	public static String getCompactDate() {
		Date date = new Date();

		return compactDateFormat.format(date);
	}

	public static boolean isAfternoon() {
		Date date = new Date();
		String curDate = dateTimeFormat.format(date);
		// Characters 11 and 12 of the yyyy-MM-dd HH:mm:ss string are the two-digit hour, so 13:59
		// gives 13 and false, and 14:00 gives 14 and true.
		int dif = Integer.valueOf(curDate.substring(11, 13)).intValue();
		return dif > 13;
	}
}
