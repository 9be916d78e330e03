/*
 * Loads all provinces and their cities from the local weather database into the activity's arrays.
 * It then signals SetCityDataHandler with an empty message and closes the progress dialog.
 */
package com.zf.weatherclock.weather.app;

import android.app.ProgressDialog;
import android.os.Message;

import com.zf.weatherclock.weather.db.WeatherDbHelper;

import java.util.List;

/**
 * 城市数据加载任务
 * 从数据库加载省份和城市数据
 */
final class SetCityLoadDataTask implements Runnable {
	private final SetCityDataHandler handler;
	final SetCityActivity activity;
	private final ProgressDialog dialog;
	
	SetCityLoadDataTask(SetCityActivity activity, SetCityDataHandler handler, ProgressDialog dialog) {
		this.activity = activity;
		this.handler = handler;
		this.dialog = dialog;
	}
	
	@Override
	public final void run() {
		// 从数据库加载城市数据
		WeatherDbHelper dbHelper = new WeatherDbHelper(activity, "db_weather.db");
		activity.provinceNames = dbHelper.getProvinceNames();
		// Index 0 of the returned list holds the city names and index 1 the city codes.
		// SetCityLocationHandler reads both with the same [province][city] indexes.
		List cityData = dbHelper.getCityData(activity.provinceNames);
		activity.cityNames = (String[][]) cityData.get(0);
		activity.cityCodes = (String[][]) cityData.get(1);
		
		// 通知主线程更新UI
		Message msg = new Message();
		// Sent only after all three arrays are assigned, because the handler builds the adapter
		// from them as soon as the message arrives.
		handler.sendMessage(msg);
		
		// 关闭加载对话框
		dialog.cancel();
		dialog.dismiss();
	}
}
