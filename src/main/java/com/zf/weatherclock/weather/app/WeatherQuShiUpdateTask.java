/*
 * Saves the fetched weather text through the activity, logs, then broadcasts the custom update
 * action. The save is called before the broadcast is sent.
 */
package com.zf.weatherclock.weather.app;

import android.content.Intent;
import android.util.Log;

/**
 * 天气趋势更新任务
 * 保存天气数据并发送广播更新小部件
 */
final class WeatherQuShiUpdateTask implements Runnable {
	final WeatherQuShiActivity activity;
	
	WeatherQuShiUpdateTask(WeatherQuShiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.saveWeatherJson(activity.weatherText);
		Log.i("widget", "===================update  weather===========================");
		Intent intent = new Intent();
		intent.setAction("com.zf.weather.update.action.broadcast");
		activity.sendBroadcast(intent);
	}
}
