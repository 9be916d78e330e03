/*
 * Plain JUnit checks of weekday formatting and of day offsets across a year end, a non-leap
 * February and the 2024 leap day.
 */
package com.zf.weatherclock.weather.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DatesTest {

	@Test
	public void weekdayOfAGivenDateAndOffsetsAcrossMonthAndYearEnds() {
		assertEquals("12/16 周三", WeekUtils.formatDateWithWeekday("20261216"));
		assertEquals("01/01 周五", WeekUtils.formatDateWithWeekday("20270101"));
		assertEquals("20270101", DateUtils.offsetDate("20261231", 1));
		assertEquals("20260228", DateUtils.offsetDate("20260301", -1));
		assertEquals("20240301", DateUtils.offsetDate("20240228", 2));
	}
}
