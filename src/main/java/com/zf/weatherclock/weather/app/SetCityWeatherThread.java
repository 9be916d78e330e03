/*
 * Runs after a city is picked: stores its code under "code" in the city_code preferences, and
 * returns RESULT_OK with updateWeather set to true. It then dismisses the dialog and finishes the
 * activity.
 */
package com.zf.weatherclock.weather.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

/**
 * 保存选中城市的代码，并告知调用页面更新天气
 */
final class SetCityWeatherThread extends Thread {
	private final SetCityActivity activity;
	private final String cityCode;
	private final Dialog dialog;

	SetCityWeatherThread(SetCityActivity activity, String cityCode, Dialog dialog) {
		this.activity = activity;
		this.cityCode = cityCode;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		// commit() writes synchronously, so the code is saved before the result is set and the
		// activity finishes.
		activity.getSharedPreferences("city_code", Context.MODE_PRIVATE).edit().putString("code", cityCode).commit();
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("updateWeather", true));
		dialog.dismiss();
		activity.finish();
	}
}
