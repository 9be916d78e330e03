package com.zf.weatherclock.weather.app;

import android.os.Looper;

/**
 * 天气小部件更新线程
 */
final class WeatherWidgetUpdateThread extends Thread {
	@Override
	public final void run() {
		Looper.prepare();
		// The widget's static fields are read when run() executes, not when the thread is created.
		WeatherWidget.fetchAndStoreWeather(WeatherWidget.cachedViews, WeatherWidget.appContext, WeatherWidget.cityCode);
		// Nothing waits in this queue, so quit() lets loop() return and the thread end.
		Looper.myLooper().quit();
		Looper.loop();
	}
}
