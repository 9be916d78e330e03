package com.zf.weatherclock.weather.app;

import android.os.Looper;

import com.zf.weatherclock.weather.utils.HttpFetcher;

/**
 * 天气趋势页面获取天气数据的线程
 */
final class WeatherQuShiFetchThread extends Thread {
	final WeatherQuShiActivity activity;
	
	WeatherQuShiFetchThread(WeatherQuShiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		Looper.prepare();
		HttpFetcher fetcher = new HttpFetcher(activity);
		activity.weatherText = fetcher.fetch("http://m.weather.com.cn/data/" + activity.cityCode + ".html");
		// weatherText is set before refreshTask is posted to the activity handler.
		activity.handler.post(activity.refreshTask);
		// Nothing waits in this queue, so quit() lets loop() return and the thread end.
		Looper.myLooper().quit();
		Looper.loop();
	}
}
