/*
 * Keeps the home-screen weather widgets drawn while any exist. Each start runs updateWidgetViews,
 * which builds fresh views and fills them through WeatherWidget.updateWidget when a city code is
 * saved. It then pushes the views to every placed widget. The start also sets an alarm that starts
 * the service again at the next minute, so starts form a chain of one per minute. onCreate
 * registers a receiver for clock ticks and clock changes and sets up push ads and speech;
 * onDestroy cancels the pending alarm and unregisters that receiver.
 */
package com.zf.weatherclock.weather.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import cn.adsofts.AppTools;

import com.zf.weatherclock.weather.utils.NetworkUtils;
import com.zf.weatherclock.weather.utils.SpeechHelper;

import java.util.Date;

public class UpdateWidgetService extends Service {

	/**
	 * Static so onDestroy can cancel the alarm set by the latest onStartCommand; both stay null
	 * until the first start.
	 */
	static AlarmManager alarmManager;
	static PendingIntent pendingIntent;

	private BroadcastReceiver widgetReceiver = new UpdateWidgetReceiver(this);

	final void updateWidgetViews() {
		Context context = this;
		RemoteViews buildRemoteViews = WeatherWidget.buildRemoteViews(context);
		AppWidgetManager instance = AppWidgetManager.getInstance(context);
		int[] appWidgetIds = instance
				.getAppWidgetIds(new ComponentName(context, WeatherWidget.class));
		// With no widget placed, the views built above are never filled or pushed, and
		// WeatherWidget.updateWidget is not called.
		if (appWidgetIds.length > 0) {
			String cityCode = getSharedPreferences("city_code", MODE_PRIVATE).getString(
					"code", "");
			// A missing or blank city code skips the weather and time fill, so the widgets get
			// only the tap action from buildRemoteViews.
			if (cityCode != null && cityCode.trim().length() > 0) {
				Log.i("widget Service",
						"===================开始服务，执生更新widget组件的操作update  weather=========");
				WeatherWidget.updateWidget(buildRemoteViews, context, cityCode);
			}
			instance.updateAppWidget(appWidgetIds, buildRemoteViews);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		registerReceiver(widgetReceiver, intentFilter);

		AppTools.getInstance(getString(R.string.wp_app_id),
				getString(R.string.wp_app_pid), this);
		AppTools.getInstance(this).setDetailClassName(
				getPackageName() + ".MyPGGDetail");
		AppTools.getInstance(this).setPushIcon(R.drawable.push_gg);
		AppTools.getInstance(this).getPushAd();

		SpeechHelper.createSpeechSynthesizer(this);
	}

	@Override
	public void onDestroy() {
		if (alarmManager != null) {
			alarmManager.cancel(pendingIntent);
		}
		unregisterReceiver(widgetReceiver);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("onStart", "===================开始服务，onStart=========");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			AppTools.getInstance(this).getPushAd();
		}

		Log.i("widget Service",
				"===================开始服务，执生更新widget组件的操作===========================");
		updateWidgetViews();

		// schedule the next run at the start of the next minute
		Date date = new Date();
		long currentTimeMillis = date.getTime();
		// The milliseconds of the current second are not subtracted. At 10:15:42.300 this gives
		// 60000 - 42000 = 18000, so the alarm fires at 10:16:00.300.
		long millisToNextMinute = 60000 - (date.getSeconds() * 1000);
		Intent intent2 = new Intent(this, UpdateWidgetService.class);
		pendingIntent = PendingIntent.getService(this, 0, intent2, 0);
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// RTC_WAKEUP uses wall-clock time and wakes the device. Setting an alarm for the same
		// PendingIntent replaces the earlier one.
		alarmManager.set(AlarmManager.RTC_WAKEUP, currentTimeMillis + millisToNextMinute, pendingIntent);
		return super.onStartCommand(intent, flags, startId);
	}
}
