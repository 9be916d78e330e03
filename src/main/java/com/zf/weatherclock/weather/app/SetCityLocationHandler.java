/*
 * Receives a located province and city as indexes and checks them against the loaded arrays. For
 * valid indexes it shows the city name and starts a weather load for that city's code behind a
 * loading dialog. Out-of-range indexes only set a failure text.
 */
package com.zf.weatherclock.weather.app;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * 定位结果处理Handler
 * 处理定位完成后的回调
 */
final class SetCityLocationHandler extends Handler {
	private TextView locationText;
	final SetCityActivity activity;
	
	public SetCityLocationHandler(SetCityActivity activity, TextView locationText) {
		this.activity = activity;
		this.locationText = locationText;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// 定位结果
		Bundle data = msg.getData();
		// Bundle.getInt returns 0 for an absent key, so a message without these keys is read as
		// the first city of the first province.
		int provinceIndex = data.getInt("provinceIndex");
		int cityIndex = data.getInt("cityIndex");
		
		// 验证索引有效性
		if (provinceIndex < 0 || provinceIndex >= activity.provinceNames.length ||
				cityIndex < 0 || cityIndex >= activity.cityNames[provinceIndex].length) {
			locationText.setText("定位失败！");
			return;
		}
		System.out.println("显示定位的城市...........:" + activity.cityNames[provinceIndex] +" "+ activity.provinceNames[provinceIndex]);
		System.out.println("显示定位的城市...........:" + activity.cityNames[provinceIndex][cityIndex]);
		
		// 显示定位成功的城市名
		locationText.setText(activity.cityNames[provinceIndex][cityIndex]);
		
		// 显示天气加载对话框
		Dialog dialog = activity.showLoadingDialog("", "正在加载天气...");
		dialog.show();
		
		// 启动天气加载线程
		SetCityWeatherThread weatherThread = new SetCityWeatherThread(activity, activity.cityCodes[provinceIndex][cityIndex], dialog);
		weatherThread.start();
	}
}
