/*
 * Handles a tap on a city in the province and city list. With a network, it looks up that city's
 * code in the local weather database and starts a background weather load behind a loading dialog.
 * Without a network, it only shows a toast asking the user to turn on the network.
 */
package com.zf.weatherclock.weather.app;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.zf.weatherclock.weather.db.WeatherDbHelper;
import com.zf.weatherclock.weather.utils.NetworkUtils;

/**
 * 城市列表子项点击监听器
 * 处理城市选择操作
 */
final class SetCityChildClickListener implements ExpandableListView.OnChildClickListener {
	/**
	 * Every use goes through handler.activity, which owns the adapter and the dialog helper.
	 */
	final SetCityDataHandler handler;
	
	SetCityChildClickListener(SetCityDataHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		if (NetworkUtils.isNetworkAvailable(handler.activity)) {
			// 获取选中的城市
			String selectedCity = (String) handler.activity.cityAdapter.getChild(groupPosition, childPosition);
			
			// 从数据库获取城市代码
			WeatherDbHelper dbHelper = new WeatherDbHelper(handler.activity, "db_weather.db");
			// The code is looked up by the display name of the adapter child at groupPosition and
			// childPosition.
			String cityCode = dbHelper.getCityCode(selectedCity);
			
			// 显示天气加载对话框
			Dialog dialog = handler.activity.showLoadingDialog("", "正在加载天气...");
			dialog.show();
			
			// 启动天气加载线程
			SetCityWeatherThread weatherThread = new SetCityWeatherThread(handler.activity, cityCode, dialog);
			weatherThread.start();
		} else {
			Toast.makeText(handler.activity, "请先打开网络！", Toast.LENGTH_LONG).show();
		}
		// Returning false reports the click as not consumed, so the list's default child-click
		// handling still runs.
		return false;
	}
}
