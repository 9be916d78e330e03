/*
 * Runs where the fetch threads post it. It saves the fetched weatherText through MainActivity,
 * then sends the broadcast WeatherWidget.onReceive uses to redraw every widget from the store.
 */
package com.zf.weatherclock.weather.app;

import android.content.Intent;
import android.util.Log;

final class RefreshWeatherRunnable implements Runnable {
	final MainActivity activity;

	RefreshWeatherRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.saveWeatherJson(this.activity.weatherText);
		Log.i("widget", "===================update  weather===========================");
		Intent intent = new Intent();
		intent.setAction("com.zf.weather.update.action.broadcast");
		activity.sendBroadcast(intent);
	}
}
