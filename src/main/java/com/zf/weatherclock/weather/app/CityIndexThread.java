package com.zf.weatherclock.weather.app;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

/**
 * Turns the located province, city and district into indices in provinceNames and cityNames. They
 * are sent to the handler as provinceIndex and cityIndex, where -1 means not found.
 */
final class CityIndexThread extends Thread {
	private final SetCityLocationHandler handler;

	final CityLocationListener listener;

	CityIndexThread(CityLocationListener listener,
			SetCityLocationHandler handler) {
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public final void run() {
		int cityIdx = -1;
		int provinceIdx = -1;
		Bundle b = new Bundle();

		// 获取城市
		String currentProvince = "中国";
		// currentProvince is fixed, so this branch always runs.
		if (currentProvince.equals("中国")) {

			// The last character of each name is dropped before matching. A fix without a province
			// or district gives "", which matches no name.
			String provinceValue = dropLast(listener.cityActivity.province);

			// Any city name containing 湘西 is replaced by 吉首市 before trimming.
			if (listener.cityActivity.city.contains("湘西")) {
				listener.cityActivity.city = "吉首市";
			}

			String cityValue = dropLast(listener.cityActivity.city);
			String districtValue = dropLast(listener.cityActivity.district);

			Log.i("GPS", "============" + provinceValue + "." + cityValue + "."
					+ districtValue + "==============");

			StringBuilder allCity = new StringBuilder();
			// The "city.district" key is tried first. The city name alone is the fallback.
			allCity.append(cityValue).append(".").append(districtValue);

			for (int i = 0; i < listener.cityActivity.provinceNames.length; i++) {
				if (listener.cityActivity.provinceNames[i]
						.equals(provinceValue)) {
					provinceIdx = i;
					break;
				}
			}

			// A province not in the list (provinceIdx -1) skips the city lookup.
			for (int i = 0; provinceIdx != -1 && i < listener.cityActivity.cityNames[provinceIdx].length; i++) {
				if (listener.cityActivity.cityNames[provinceIdx][i]
						.equals(allCity.toString())) {
					cityIdx = i;
					break;
				}
			}

			if (cityIdx == -1 && provinceIdx != -1) {
				for (int i = 0; i < listener.cityActivity.cityNames[provinceIdx].length; i++) {
					if (listener.cityActivity.cityNames[provinceIdx][i]
							.equals(cityValue)) {
						cityIdx = i;
						break;
					}
				}
			}
		}

		b.putInt("provinceIndex", provinceIdx);
		b.putInt("cityIndex", cityIdx);

		Message msg = new Message();
		msg.setData(b);
		// 发送消息
		this.handler.sendMessage(msg);
	}

	private static String dropLast(String name) {
		return TextUtils.isEmpty(name) ? "" : name.substring(0, name.length() - 1);
	}

}
