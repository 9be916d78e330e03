package com.zf.weatherclock.weather.app;

import android.os.Looper;

import com.zf.weatherclock.weather.utils.HttpFetcher;

/**
 * 天气趋势刷新线程
 */
final class WeatherQuShiRefreshThread extends Thread {
	final WeatherQuShiActivity activity;
	
	WeatherQuShiRefreshThread(WeatherQuShiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// prepare() gives this thread a message queue, and loop() then blocks, so the thread does
		// not end by itself.
		Looper.prepare();
		HttpFetcher fetcher = new HttpFetcher(activity);
		activity.lastCityCode = fetcher.fetch("http://m.weather.com.cn/data/" + activity.cityCode + ".html");
		// lastCityCode is set before refreshTask is posted to the activity handler.
		activity.handler.post(activity.refreshTask);
		Looper.loop();
	}
}
