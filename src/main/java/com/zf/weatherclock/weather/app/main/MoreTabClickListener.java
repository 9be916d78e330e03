/*
 * Click handler for the more radio button that switches the main TabHost to the tab tagged "more",
 * which WeatherMainActivity.onCreate registers with MoreActivity as content.
 */
package com.zf.weatherclock.weather.app.main;

import android.view.View;

final class MoreTabClickListener implements View.OnClickListener {

	final WeatherMainActivity activity;
	
	MoreTabClickListener(WeatherMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.tabHost.setCurrentTabByTag("more");
	}

}
