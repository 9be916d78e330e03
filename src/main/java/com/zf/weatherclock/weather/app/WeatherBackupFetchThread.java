package com.zf.weatherclock.weather.app;

import android.os.Looper;

import com.zf.weatherclock.weather.utils.HttpFetcher;

/**
 * Fetches the city's forecast off the UI thread and stores the text in weatherText. It then posts
 * refreshTask, which reads that text, to the activity's handler.
 */
final class WeatherBackupFetchThread extends Thread {
	final MainActivity activity;

	WeatherBackupFetchThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Looper.prepare();
		HttpFetcher fetcher = new HttpFetcher(this.activity);
		this.activity.weatherText = fetcher.fetch(new StringBuilder()
				.append("http://m.weather.com.cn/data/")
				.append(this.activity.cityCode).append(".html").toString());
		this.activity.handler.post(this.activity.refreshTask);
		// Nothing waits in this queue, so quit() lets loop() return and the thread end.
		Looper.myLooper().quit();
		Looper.loop();
	}

}
