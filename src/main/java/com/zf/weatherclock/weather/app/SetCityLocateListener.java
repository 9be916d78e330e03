/*
 * Dialog button counterpart of SetCityItemClickListener. With a network, it starts the location
 * client if it is not started, requests a new location and sets the locateCityText view, found in
 * the activity's layout, to a pending message. Without a network, it shows a toast.
 */
package com.zf.weatherclock.weather.app;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.zf.weatherclock.weather.utils.NetworkUtils;

/**
 * 定位按钮点击监听器
 * 触发定位操作
 */
final class SetCityLocateListener implements DialogInterface.OnClickListener {
	private final SetCityActivity activity;
	
	SetCityLocateListener(SetCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// 定位逻辑
			if (!activity.locationClient.isStarted()) {
				activity.locationClient.start();
			}
			// 请求新的定位
			activity.locationClient.requestLocation();
			TextView locationText = (TextView) activity.findViewById(R.id.locateCityText);
			locationText.setText("正在定位...");
		} else {
			Toast.makeText(activity, "请先打开网络！", Toast.LENGTH_LONG).show();
		}
	}
}
