/*
 * Click handler for the home radio button that switches the main TabHost to the tab tagged "home",
 * whose content is MainActivity.
 */
package com.zf.weatherclock.weather.app.main;

import android.view.View;

final class HomeTabClickListener implements View.OnClickListener {

	final WeatherMainActivity activity;
	
	HomeTabClickListener(WeatherMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.tabHost.setCurrentTabByTag("home");
	}

}
