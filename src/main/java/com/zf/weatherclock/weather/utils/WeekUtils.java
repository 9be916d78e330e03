/*
 * Turns the current moment, or a yyyyMMdd string, into a Chinese weekday label. It reads
 * Calendar.DAY_OF_WEEK in the GMT+8 zone and uses that value, minus one, as an index into a name
 * table that starts on Sunday.
 */
package com.zf.weatherclock.weather.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 星期计算的工具类<br>
 */
public final class WeekUtils {
	/**
	 * 星期几的数组，从星期日开始
	 */
	private static final String weekdayNames[] = {"日", "一", "二", "三", "四", "五", "六"};

	public WeekUtils() {
		
	}

	/**
	 * 得到东八区的星期几字符串
	 * 
	 */
	public static String getCurrentWeekday() {
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so d-1 indexes 0 to 6; Saturday
		// gives 7 and the label 周六.
		int d = c.get(Calendar.DAY_OF_WEEK);
		if(d>7)
			d-=7;
		return "周"+weekdayNames[d-1];
	}

	public static String formatDateWithWeekday(String dateString) {
		// The input needs at least eight characters in yyyyMMdd form; its month and day become the
		// leading MM/dd part, followed by a space and the weekday label.
		String result=(dateString.subSequence(4, 6)+"/"+dateString.subSequence(6, 8));
		result=result+" ";
		// Only the year, month and day are set, so the time of day stays the current one; the zone
		// is set first, so the date is read in GMT+8.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		calendar.set(Calendar.YEAR, Integer.valueOf("" + 
				dateString.subSequence(0, 4)).intValue());
		// Calendar months count from 0, so a month field of 03 is stored as 2.
		calendar.set(Calendar.MONTH, Integer.valueOf("" + 
				dateString.subSequence(4, 6)).intValue() - 1);
		calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf("" + 
				dateString.subSequence(6, 8)).intValue());
		
		int d = calendar.get(Calendar.DAY_OF_WEEK);
		if(d>7)
			d-=7;
		result+="周"+weekdayNames[d-1];		
		return result;
	}
}
