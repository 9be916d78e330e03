package com.zf.weatherclock.weather.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.zf.weatherclock.weather.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateWidgetServiceTest {

	@Test
	public void startRedrawsTheClockArmsTheNextMinuteAndFetchesExpiredWeather() throws Exception {
		ForecastStub.start();
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences store = context.getSharedPreferences("store_weather", 0);
		ForecastStub.saveCity(context, ForecastStub.BEIJING);
		int widgetId = shadowOf(AppWidgetManager.getInstance(context))
				.createWidget(WeatherWidget.class, R.layout.weather_widget_layout);

		ServiceController<UpdateWidgetService> service = Robolectric.buildService(UpdateWidgetService.class)
				.create().startCommand(0, 1);
		TextView time = (TextView) shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId)
				.findViewById(R.id.widget_time);
		assertEquals(DateUtils.getTime(), time.getText().toString());

		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		long untilAlarm = alarm.getTriggerAtMs() - System.currentTimeMillis();
		assertTrue(untilAlarm > 0 && untilAlarm <= 60000);
		assertEquals(0, alarm.getTriggerAtMs() / 1000 % 60);

		Waits.until(() -> store.contains("validTime"));
		assertEquals("北京", store.getString("main_city", ""));
		assertEquals("7℃~-4℃", store.getString("temp6", ""));

		service.destroy();
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}
}
