/*
 * Filters the city list as the user types. Each completed text change passes the search box's
 * current text to the city adapter's filter; the other two callbacks do nothing.
 */
package com.zf.weatherclock.weather.app;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 城市搜索框文本变化监听器
 * 实时更新城市列表
 */
final class SetCityTextWatcher implements TextWatcher {
	private final SetCityActivity activity;
	
	SetCityTextWatcher(SetCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// Reads cityInput directly instead of the Editable argument. It needs cityAdapter already
		// set, which SetCityDataHandler does once the city data has loaded.
		CharSequence searchText = activity.cityInput.getText();
		activity.cityAdapter.getFilter().filter(searchText);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// 文本变化前不需要处理
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// 文本变化过程中不需要处理
	}
}
