/*
 * Click handler for the car radio button that switches the main TabHost to the tab tagged "car",
 * which WeatherMainActivity.onCreate registers with CarActivity as content.
 */
package com.zf.weatherclock.weather.app.main;

import android.view.View;

final class CarTabClickListener implements View.OnClickListener {

	final WeatherMainActivity activity;
	
	CarTabClickListener(WeatherMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.tabHost.setCurrentTabByTag("car");
	}

}
