/*
 * Receives Baidu location fixes for the city-setting screen. A fix that has a city copies its
 * province, city and district into the SetCityActivity fields and shows the address. It then stops
 * the client and starts CityIndexThread, which reads those fields and reports the list indices to
 * a handler bound to locateCityText. A fix without a city only asks the user to retry and stops
 * the client.
 */
package com.zf.weatherclock.weather.app;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 监听百度定位获取所在的城市
 */
final class CityLocationListener implements BDLocationListener {

	final SetCityActivity cityActivity;

	CityLocationListener(SetCityActivity setCityActivity) {
		this.cityActivity = setCityActivity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		System.out.println("onReceiveLocation...........");
		if (location != null && !TextUtils.isEmpty(location.getCity())) {

			// 返回的定位结果包含定位信息
			cityActivity.province = location.getProvince();
			cityActivity.city = location.getCity();
			cityActivity.district = location.getDistrict();

			Toast.makeText(cityActivity, location.getAddrStr(),
					Toast.LENGTH_LONG).show();
			// Stopping after one usable fix keeps later callbacks from starting more index
			// threads.
			cityActivity.locationClient.stop();
			cityActivity.locateCityText = (TextView) cityActivity
					.findViewById(R.id.locateCityText);
			SetCityLocationHandler handler = new SetCityLocationHandler(cityActivity, cityActivity.locateCityText);
			CityIndexThread thread = new CityIndexThread(this, handler);
			thread.start();
		} else {
			Toast.makeText(cityActivity, "没有获取到城市天气信息，请重试！",
					Toast.LENGTH_LONG).show();
			cityActivity.locationClient.stop();
		}
	}

	@Override
	public final void onReceivePoi(BDLocation poiLocation) {

	}

}
