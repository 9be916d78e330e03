/*
 * Formats the current date with the slash pattern held in DateUtils.
 */
package com.zf.weatherclock.weather.utils;

import java.util.Date;

/**
 * 日期显示格式
 */
public final class DateFormatter {

	/**
	 * 今天的日期（yyyy/MM/dd）
	 */
	public static String getFormattedDate() {
		return DateUtils.slashDateFormat.format(new Date());
	}
}
