/*
 * Click handler for the catagory radio button that switches the main TabHost to the tab tagged
 * "catagory", whose content is WeatherQuShiActivity.
 */
package com.zf.weatherclock.weather.app.main;

import android.view.View;

final class CatagoryTabClickListener implements View.OnClickListener {

	final WeatherMainActivity activity;
	
	CatagoryTabClickListener(WeatherMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.tabHost.setCurrentTabByTag("catagory");
	}

}
