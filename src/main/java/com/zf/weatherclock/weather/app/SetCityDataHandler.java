/*
 * Runs when SetCityLoadDataTask sends its message. It rebuilds the city adapter from the
 * activity's freshly loaded province and city arrays, then attaches the child click listener that
 * reads from that adapter.
 */
package com.zf.weatherclock.weather.app;

import android.os.Handler;
import android.os.Message;

import com.zf.weatherclock.weather.citylist.CityListAdapter;

/**
 * 城市数据加载完成处理Handler
 * 处理城市数据加载完成后的回调
 */
final class SetCityDataHandler extends Handler {
	final SetCityActivity activity;
	
	SetCityDataHandler(SetCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// The message carries no data; its arrival alone means the arrays are filled.
		super.handleMessage(msg);
		
		// 数据加载完成，更新适配器
		activity.cityAdapter = new CityListAdapter(activity, activity.cityListView, activity.provinceNames, activity.cityNames);
		activity.cityListView.setAdapter(activity.cityAdapter);
		
		// 设置列表子项点击监听器
		activity.cityListView.setOnChildClickListener(new SetCityChildClickListener(this));
	}
}
