/*
 * Robolectric tests of the weather home-screen widget. The first places a widget, which must start
 * UpdateWidgetService, and clicks its root to open WeatherMainActivity. It then seeds the
 * store_weather preferences, sends the update broadcast and reads the redrawn views. Last, it
 * disables the provider and expects the service to stop. The second test calls
 * fetchAndStoreWeather directly with a bad forecast and with code 101000000, and expects the store
 * unchanged both times.
 */
package com.zf.weatherclock.weather.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zf.weatherclock.weather.app.main.WeatherMainActivity;
import com.zf.weatherclock.weather.utils.DateUtils;
import com.zf.weatherclock.weather.utils.WeekUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherWidgetTest.ProviderUpdates.class)
public class WeatherWidgetTest {
	/** Robolectric leaves out the update of every widget of a provider; it is the same as by ids. */
	@Implements(AppWidgetManager.class)
	public static class ProviderUpdates extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Each id the provider holds gets the views, so the widget made by createWidget is
			// redrawn when the app updates by provider, and getViewFor then shows the new text.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	private final Application context = RuntimeEnvironment.getApplication();
	/**
	 * The preferences the widget renders from, and the ones the second test expects
	 * fetchAndStoreWeather to leave alone.
	 */
	private final SharedPreferences store = context.getSharedPreferences("store_weather", 0);

	@Test
	public void placingUpdatingAndRemovingTheWidget() throws Exception {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		int widgetId = shadowOf(manager).createWidget(WeatherWidget.class, R.layout.weather_widget_layout);
		assertEquals(UpdateWidgetService.class.getName(),
				shadowOf(context).getNextStartedService().getComponent().getClassName());
		shadowOf(manager).getViewFor(widgetId).findViewById(R.id.weather_rootLayout).performClick();
		assertEquals(WeatherMainActivity.class.getName(),
				shadowOf(context).getNextStartedActivity().getComponent().getClassName());

		String today = DateUtils.getCompactDate();
		// The test stores icon 04 under img_title1 and 08 under img_title11, and expects the
		// widget to show the first in the afternoon and the second otherwise.
		int icon = DateUtils.isAfternoon() ? R.drawable.weathericon_condition_04 : R.drawable.weathericon_condition_08;
		store.edit().putString("main_city", "上海").putString("temp1", "1℃").putString("main_weather1", "阴")
				.putInt("img_title1", R.drawable.weathericon_condition_04)
				.putInt("img_title11", R.drawable.weathericon_condition_08).commit();
		context.sendBroadcast(new Intent("com.zf.weather.update.action.broadcast"));
		Waits.until(() -> true);
		View widget = shadowOf(manager).getViewFor(widgetId);
		assertEquals("  上海", text(widget, R.id.widget_city));
		// getCompactDate is sliced as yyyyMMdd: for 20261216 the expected text is " 12/16 "
		// followed by the current weekday.
		assertEquals(" " + today.substring(4, 6) + "/" + today.substring(6) + " " + WeekUtils.getCurrentWeekday(),
				text(widget, R.id.widget_data01));
		assertEquals(" 1℃", text(widget, R.id.widget_temp));
		assertEquals(" 阴", text(widget, R.id.widget_weather));
		assertEquals(icon, shadowOf(((ImageView) widget.findViewById(R.id.widget_icon)).getDrawable())
				.getCreatedFromResId());

		// Disabling is sent straight to a new receiver, as the platform does when the last widget
		// is removed, and must stop the service.
		new WeatherWidget().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertEquals(UpdateWidgetService.class.getName(),
				shadowOf(context).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void aForecastMissingAFieldOrAnUnknownCodeLeavesTheStoreAsItWas() throws Exception {
		Phone.start();
		RemoteViews views = WeatherWidget.buildRemoteViews(context);
		// Seeded before the fetches, so any overwrite or removal of temp1 would show.
		store.edit().putString("temp1", "1℃").commit();

		WeatherWidget.fetchAndStoreWeather(views, context, Phone.BROKEN);
		assertEquals("1℃", store.getString("temp1", ""));
		assertFalse(store.contains("validTime"));

		WeatherWidget.fetchAndStoreWeather(views, context, "101000000");
		assertEquals("1℃", store.getString("temp1", ""));
		// A size of one proves the second call added no key, not only that temp1 kept its value.
		assertEquals(1, store.getAll().size());
	}

	private static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}
}
