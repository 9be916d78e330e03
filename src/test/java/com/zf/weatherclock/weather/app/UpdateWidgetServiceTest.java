/*
 * Robolectric tests of UpdateWidgetService. The first test starts the service with the Beijing
 * code saved and one widget. It checks the widget clock text, an alarm at the next whole minute
 * and a fetch of expired weather into store_weather, then checks that the alarm is gone after
 * destroy. The second test checks that the scheduled forecast is spoken on a time-tick broadcast
 * only at the saved time and only when scheduling is on.
 */
package com.zf.weatherclock.weather.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.zf.weatherclock.weather.utils.DateUtils;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class UpdateWidgetServiceTest {

	@Test
	public void startRedrawsTheClockArmsTheNextMinuteAndFetchesExpiredWeather() throws Exception {
		Phone.start();
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences store = context.getSharedPreferences("store_weather", 0);
		Phone.saveCity(context, Phone.BEIJING);
		// The shadow widget manager creates one widget of the app's provider, giving the service a
		// view to update.
		int widgetId = shadowOf(AppWidgetManager.getInstance(context))
				.createWidget(WeatherWidget.class, R.layout.weather_widget_layout);

		ServiceController<UpdateWidgetService> service = Robolectric.buildService(UpdateWidgetService.class)
				.create().startCommand(0, 1);
		TextView time = (TextView) shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId)
				.findViewById(R.id.widget_time);
		assertEquals(DateUtils.getTime(), time.getText().toString());

		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The alarm must fire within the next minute on a whole minute of epoch time; for example,
		// if the service starts at 12:00:37, the alarm is set for 12:01:00, 23 seconds away.
		long untilAlarm = alarm.getTriggerAtMs() - System.currentTimeMillis();
		assertTrue(untilAlarm > 0 && untilAlarm <= 60000);
		assertEquals(0, alarm.getTriggerAtMs() / 1000 % 60);

		// The store starts empty, so validTime appearing shows that the service fetched.
		Waits.until(() -> store.contains("validTime"));
		assertEquals("北京", store.getString("main_city", ""));
		assertEquals("7℃~-4℃", store.getString("temp6", ""));
		assertTrue(Waits.threadsEnd(WeatherWidgetUpdateThread.class));

		service.destroy();
		// Destroying the service cancels its minute alarm.
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void scheduledSpeechFiresOnlyAtTheSavedTimeWhenEnabled() throws Exception {
		// Waits out the last seconds of a minute so the time saved from getTime still matches when
		// the ticks are sent.
		while (Calendar.getInstance().get(Calendar.SECOND) > 55) {
			Thread.sleep(500);
		}
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("store_weather", 0).edit()
				.putString("yuyingbobaoTQ_" + DateUtils.getCompactDate(), "北京,今天晴").commit();
		SharedPreferences schedule = context.getSharedPreferences("isneedyuying", 0);
		// The service is created but not started; the text-to-speech instance taken next is the
		// latest one made.
		Robolectric.buildService(UpdateWidgetService.class).create();
		ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());

		// First the right time with dscheck "no", then dscheck "yes" with 25:00, an hour no clock
		// reaches; neither case may speak.
		schedule.edit().putString("isneedyuying_dingshi", DateUtils.getTime()).putString("isneedyuying_dscheck", "no").commit();
		tick(context);
		schedule.edit().putString("isneedyuying_dingshi", "25:00").putString("isneedyuying_dscheck", "yes").commit();
		tick(context);
		assertNull(speech.getLastSpokenText());

		schedule.edit().putString("isneedyuying_dingshi", DateUtils.getTime()).commit();
		tick(context);
		// The spoken text is a fixed reminder prefix followed by today's stored forecast.
		assertEquals("语音播天气温馨提醒您：北京,今天晴", speech.getLastSpokenText());
	}

	private static void tick(Context context) throws Exception {
		// Sends a minute tick, then runs the main looper so the registered receiver handles it.
		context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		Waits.until(() -> true);
	}
}
