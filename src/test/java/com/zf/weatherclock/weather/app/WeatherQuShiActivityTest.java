/*
 * Robolectric test of the six-day trend screen. With the Beijing code saved, the screen fetches
 * from the local forecast server, and the test checks the title, the day labels, the weather for
 * today and later days, and the sixth day's wind. It then clears the store and waits for validTime
 * to reappear, first after the update menu and then after returning from the city chooser with
 * updateWeather. Each time it checks that the named worker thread ended.
 */
package com.zf.weatherclock.weather.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.zf.weatherclock.weather.utils.DateUtils;
import com.zf.weatherclock.weather.utils.WeekUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherQuShiActivityTest {

	@Test
	public void trendFetchesAndShowsSixDaysWithTodayMarked() throws Exception {
		Phone.start();
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences store = context.getSharedPreferences("store_weather", 0);
		Phone.saveCity(context, Phone.BEIJING);
		WeatherQuShiActivity activity = Robolectric.setupActivity(WeatherQuShiActivity.class);
		Waits.until(() -> store.contains("validTime"));

		assertEquals("北京天气趋势图", text(activity, R.id.cityField));
		// The first day is labelled 今天, and the second shows tomorrow's date with its weekday,
		// derived by offsetting today's compact date by 1.
		assertEquals("今天", text(activity, R.id.nayitian01));
		String tomorrow = DateUtils.offsetDate(DateUtils.getCompactDate(), 1);
		assertEquals(WeekUtils.formatDateWithWeekday(tomorrow), text(activity, R.id.nayitian02));
		assertEquals("晴", text(activity, R.id.currentWeather));
		assertEquals("8℃~-3℃", text(activity, R.id.currentTemp));
		assertEquals("阴", text(activity, R.id.weather03));
		assertEquals("小雨", text(activity, R.id.weather0303));
		assertEquals("7℃~-4℃", text(activity, R.id.temp06));
		assertEquals("西北风4-5级", text(activity, R.id.wind06));
		assertTrue(Waits.threadsEnd(WeatherQuShiFetchThread.class));

		// Clearing the store makes the next appearance of validTime show that the following fetch
		// wrote again.
		store.edit().clear().commit();
		shadowOf(activity).clickMenuItem(R.id.menu_update);
		Waits.until(() -> store.contains("validTime"));
		assertTrue(Waits.threadsEnd(WeatherQuShiLoadThread.class));
		store.edit().clear().commit();
		shadowOf(activity).clickMenuItem(R.id.menu_changeCity);
		// The change-city menu starts the chooser for a result; replying RESULT_OK with
		// updateWeather is what the chooser returns after a pick.
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("updateWeather", true));
		Waits.until(() -> store.contains("validTime"));
		assertTrue(Waits.threadsEnd(WeatherQuShiRefreshThread.class));
	}

	private static String text(WeatherQuShiActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
