/*
 * Starts a location request when a row of the locate list is tapped. With a network, it starts the
 * location client if needed, asks for a fresh location and sets the tapped row's locate text to a
 * pending message. Without a network, it shows a toast.
 */
package com.zf.weatherclock.weather.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zf.weatherclock.weather.utils.NetworkUtils;

/**
 * 城市列表项点击监听器
 * 触发定位操作
 */
final class SetCityItemClickListener implements AdapterView.OnItemClickListener {
	private final SetCityActivity activity;
	
	SetCityItemClickListener(SetCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// 定位逻辑
			if (!activity.locationClient.isStarted()) {
				activity.locationClient.start();
			}
			// 请求新的定位
			activity.locationClient.requestLocation();
			// The view is looked up inside the tapped row, not the activity, so the row must
			// contain a locateCityText view.
			TextView locationText = (TextView) view.findViewById(R.id.locateCityText);
			locationText.setText("正在定位...");
		} else {
			Toast.makeText(activity, "请先打开网络！", Toast.LENGTH_LONG).show();
		}
	}
}
